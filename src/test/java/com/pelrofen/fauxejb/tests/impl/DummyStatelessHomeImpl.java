package com.pelrofen.fauxejb.tests.impl;

import com.pelrofen.fauxejb.StatelessSessionHomeImpl;

import java.rmi.RemoteException;

/**
 * Test stateless home, registered as "DummyStateless".
 */
public class DummyStatelessHomeImpl extends StatelessSessionHomeImpl
{

    public DummyStatelessHomeImpl() throws RemoteException
    {
        this("DummyStateless");
    }

    protected DummyStatelessHomeImpl(String registrationName) throws RemoteException
    {
        super(registrationName);
    }

    /**
     * The home a process of its own serves as "DummyServed", so that a test can stop it.
     */
    public static class Served extends DummyStatelessHomeImpl
    {
        public Served() throws RemoteException
        {
            super("DummyServed");
        }

        public static void main(String[] args) throws Exception
        {
            deployHome(Served.class);
        }
    }

}
