package com.pelrofen.fauxejb;

import java.rmi.RemoteException;

/**
 * A remote interface, so every method must declare RemoteException.
 */
public interface OffSwitch extends java.rmi.Remote {
    /**
     * Plain string suffix; "Orders" + NAMING_SUFFIX gives "Orders_OffSwitch".
     */
    public static final String NAMING_SUFFIX = "_OffSwitch";
    
    /**
     * Turns off the server as soon as possible, without any attempt to execute any threads that need to terminate
     */
    public void hardDown() throws RemoteException;
    /**
     * Put the application server in non-active mode. It should flush buffers, disconnect
     * from databases, close open files, and then unregister itself from the naming service.
     */
    public void quiesce() throws java.rmi.RemoteException;
}
