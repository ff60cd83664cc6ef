/*
 * Gives a serializable handle that keeps only the home's registration name and the primary key,
 * not the home itself. getEJBObject looks that name up in a fresh naming context, casts the result
 * to an EJB home and passes it to the subclass hook, which turns home and key into the bean
 * object. Naming failures and a bound object that is not a home both surface as RemoteException.
 */
package com.pelrofen.fauxejb;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.naming.Context;

abstract class CachingHandleImpl implements Handle, Serializable {
    private String homeRegistrationName = null;
    private Serializable key = null;
    /**
     * Rejects a null home with IllegalArgumentException; the primary key is not checked and may be
     * null.
     */
    public CachingHandleImpl(CachingHomeImpl home, Serializable primaryKey) {
        super();
        if (home == null) {
            throw new IllegalArgumentException("The home cannot be null");
        }
        homeRegistrationName = home.getRegistrationName();
        this.key = primaryKey;
    }
    public javax.ejb.EJBObject getEJBObject() throws java.rmi.RemoteException {
        javax.ejb.EJBObject eJBObject = null;
        try {
            Context ctx = getInitialContext();
            EJBHome home = (EJBHome) ctx.lookup(homeRegistrationName);
            eJBObject = getEJBObjectFromHome(home);
        } catch (ClassCastException e) {
            throw new java.rmi.RemoteException(e.toString());
        } catch (javax.naming.NamingException e) {
            throw new java.rmi.RemoteException(e.toString());
        }
        return eJBObject;
    }

    protected abstract EJBObject getEJBObjectFromHome(EJBHome home) throws RemoteException;
    protected Context getInitialContext() {
        return new NamingContextImpl();
    }

    protected Serializable getKey() {
        return key;
    }
}
