/*
 * Minimal stateful session tied to the home passed in. Beyond StatefulSessionImpl, it only adds a
 * getPrimaryKey that always throws RemoteException instead of returning a key.
 */
package com.pelrofen.fauxejb.tests.impl;

import com.pelrofen.fauxejb.StatefulSessionHomeImpl;
import com.pelrofen.fauxejb.StatefulSessionImpl;

import java.rmi.RemoteException;

/**
 * Test stateful session.
 */
public class DummySessionImpl extends StatefulSessionImpl
{

    public DummySessionImpl(StatefulSessionHomeImpl home)
    {
        super(home);
    }

    /**
     * A session object has no primary key.
     */
    public Object getPrimaryKey() throws RemoteException
    {
        throw new RemoteException("A session has no primary key");
    }

}
