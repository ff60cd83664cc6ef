/*
 * Test home for stateful sessions. create builds a DummySessionImpl tied to this home and adds it
 * to the home's cache before returning it, so the session's handle can find it again.
 */
package com.pelrofen.fauxejb.tests.impl;

import com.pelrofen.fauxejb.StatefulSessionHomeImpl;

import javax.ejb.EJBObject;

/**
 * Test home that creates DummySessionImpl sessions and caches them.
 */
public class DummySessionHomeImpl extends StatefulSessionHomeImpl
{

    public DummySessionHomeImpl()
    {
        super("com.pelrofen.fauxejb.tests.DummySessionHome");
    }

    public EJBObject create()
    {
        DummySessionImpl session = new DummySessionImpl(this);
        this.addToCache(session);
        return session;
    }

}
