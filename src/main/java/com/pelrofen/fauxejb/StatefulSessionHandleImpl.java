/*
 * Stores the home and key through CachingHandleImpl, and getEJBObjectFromHome looks that key up in
 * a CachingHomeImpl's cache.
 */
package com.pelrofen.fauxejb;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

/**
 * Handle for a stateful session bean, resolved through the home's cache.
 **/
class StatefulSessionHandleImpl extends CachingHandleImpl implements Handle, Serializable {

    public StatefulSessionHandleImpl(StatefulSessionHomeImpl home, Serializable key) {
        super(home, key);
    }

    public EJBObject getEJBObjectFromHome(EJBHome home) throws RemoteException {
        EJBObject ejbObject = null;
        try {
            ejbObject = ((CachingHomeImpl) home).findEJBObjectFromCache(getKey());
        } catch (ClassCastException cce) {
            throw new RemoteException(cce.toString());
        }
        return ejbObject;
    }

}
