package com.pelrofen.fauxejb;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.log4j.Category;

public class ProcessOffSwitch extends UnicastRemoteObject implements OffSwitch {

    /**
     * Created by the home that registers the process.
     **/
    protected ProcessOffSwitch(Remote remoteObject, String registrationNameOfProcess) throws RemoteException {
        super();
        this.registrationNameOfProcess = registrationNameOfProcess;
        this.remoteObject = remoteObject;
    }

    /**
     * This is the remote object that we intend to stop from running.
     **/
    protected Remote remoteObject = null;

    /**
     * This is the name under which we expect to find a registered remote
     * object. It is the name that the process uses to identify itself and the
     * same convention that the home would use to locate the object.
     **/
    protected String registrationNameOfProcess = null;

    /**
     * Logs the shutdown and terminates the process.
     **/
    public void hardDown() throws java.rmi.RemoteException {
        // make a log statement because, at the very least,
        // that would be VERY handy.
        Category category = Category.getInstance(this.getClass());
        category.info("Forcibly stopping " + registrationNameOfProcess);

        // terminate the process.
        System.exit(2);
    }

    /**
     * This will return immediately, but the object
     * will have removed itself from the registry so
     * that all "new" clients get prevented from becoming
     * connected to this object.
     **/
    public void quiesce() throws java.rmi.RemoteException {

        Category category = Category.getInstance(this.getClass());
        category.info("Now quiescing " + registrationNameOfProcess);

        // remove the context for this process
        // from the registry
        NamingContextImpl context = null;

        try {
            context = new NamingContextImpl();

            try {
                context.unbind(registrationNameOfProcess);
            } catch (NameNotFoundException nnfe) {};

            try {
                context.unbind(registrationNameOfProcess + NAMING_SUFFIX);
            } catch (NameNotFoundException nnfe) {};

        } catch (NamingException ne) {
            if (Debug.isDebug)
                ne.printStackTrace();
            throw new RemoteException("Could not unregister " + registrationNameOfProcess, ne);
        }

    }

    void register(Context context) throws NamingException {
        context.rebind(registrationNameOfProcess + NAMING_SUFFIX, this);
    }


}
