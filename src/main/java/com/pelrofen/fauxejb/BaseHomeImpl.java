/*
 * Serves as a minimal EJB home that keeps the name it is registered under and a naming context;
 * metadata and handle requests return null and both remove methods do nothing.
 */
package com.pelrofen.fauxejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.naming.Context;

public class BaseHomeImpl implements EJBHome {
    private String registrationName = null;
    private Context initialContext = null;
    public BaseHomeImpl(String regName) {
        registrationName = regName;
    }
    public EJBMetaData getEJBMetaData() throws RemoteException {
        return null;
    }
    public HomeHandle getHomeHandle() throws RemoteException {
        return null;
    }
    /**
     * Creates a NamingContextImpl on the first call and reuses it afterwards; passing null to
     * setInitialContext makes the next call create a fresh one.
     */
    public Context getInitialContext() {
        if (initialContext == null) {
            initialContext = new NamingContextImpl();
        }
        return initialContext;
    }
    public String getRegistrationName() {
        return registrationName;
    }
    public void remove(Object k) throws RemoteException, RemoveException {
    }
    public void remove(Handle handle) throws RemoteException, RemoveException {
    }
    public void setInitialContext(Context context) {
        initialContext = context;
    }
}
