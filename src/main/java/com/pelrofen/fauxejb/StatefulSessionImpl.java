package com.pelrofen.fauxejb;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/**
 * Base EJBObject implementation for stateful session beans.
 **/
public abstract class StatefulSessionImpl implements EJBObject {

    /**
     * The stateful session context of this particular remote object.
     **/
    SessionContextImpl sessionContext = null;

    /**
     * This should only be called by the
     * home which manages this object. It creates
     * an internal session context holding this object,
     * its home and a new Serializable key.
     **/
    public StatefulSessionImpl(StatefulSessionHomeImpl statefulSessionHome) {

        // when instantiating a new key, please make it a new StatefulSessionKey.
        // This ensures that the equals method on the key will function.
        Serializable newKey = new StatefulSessionKey();
        sessionContext = new SessionContextImpl(this, statefulSessionHome, newKey);
    }

    /**
     * Returns the home held by the session context.
     **/
    public EJBHome getEJBHome() throws RemoteException {
        return sessionContext.getEJBHome();
    }

    /**
     * Obtain a handle for the GenericObject for which the instance
     * of this class is currently a proxy.
     **/
    public Handle getHandle() throws RemoteException {
        // make managable references to the session context of this
        // and the home that this stateful session instance is managed
        // by.
        StatefulSessionHomeImpl statefulSessionHome =
            (StatefulSessionHomeImpl) getEJBHome();
        Serializable key = (Serializable) sessionContext.getKey();

        return new StatefulSessionHandleImpl(statefulSessionHome , key);
    }

    /**
     * This must be implemented in the concrete class, since each
     * stateful session bean requires a distinct key.
     **/
    public abstract Object getPrimaryKey() throws RemoteException;

    /**
     * This method indicates when an object is debugging or not.
     **/
    protected boolean isDebug() {
        return Debug.isDebug;
    }

    /**
     * This method compares this EJBObject to
     * the one passed to see if they are the same reference.
     **/
    public boolean isIdentical(EJBObject obj) throws RemoteException {
        if (obj == this) return true;
        return false;
    }

    /**
     * Does nothing.
     **/
    public void remove() throws RemoteException, RemoveException {
        return;
    }


}
