package com.pelrofen.fauxejb;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.log4j.Category;

/**
 * Home of a stateless session, registered in the naming context
 * under its registration name.
 **/
public class StatelessSessionHomeImpl implements EJBHome {

    /**
     * @param    registrationName    The name in the RMI Registry
     *                               under which the home is registered.
     **/
    public StatelessSessionHomeImpl(String registrationName) throws RemoteException {
        this.registrationName = registrationName;
    }

    /**
     * This is the name under which the home
     * is registered in the naming context.
     **/
    private String registrationName = null;

    /**
     * The deployHome is responsible for actually preparing
     * and registering the particular templated class.
     **/
    public static void deployHome(Class homeClass) throws NamingException, RemoteException {
        try {
            if (System.getSecurityManager() == null) {
                System.setSecurityManager(new RMISecurityManager());
            }
            StatelessSessionHomeImpl home = (StatelessSessionHomeImpl) homeClass.newInstance();
            // make a log statement because, at the very least,
            // that would be VERY handy.
            Category category = Category.getInstance(StatelessSessionHomeImpl.class);
            category.info("Now registering the home, " + homeClass.getName() +
            " with name " + home.getRegistrationName());

            // export the home, so the registry is handed its stub.
            UnicastRemoteObject.exportObject(home, 0);
            Context namingContext = new NamingContextImpl();
            // tell the world that this is the name at which we're running.
            namingContext.rebind(home.getRegistrationName(), home);
            // The process off switch is the gateway through which
            // the shutdown is carried out.
            ProcessOffSwitch offSwitch = new ProcessOffSwitch(home, home.getRegistrationName());
            // we register this to the context so that the outside
            // world can communicate with it. Then, it will be THAT
            // object that will be responsible for quiescing or
            // stopping this process.
            offSwitch.register(namingContext);

        } catch (ClassCastException cce) {
            throw new IllegalArgumentException("The home class must subclass StatelessSessionHome");
        } catch (IllegalAccessException iae) {
            throw new IllegalArgumentException("The home class must have a public constructor");
        } catch (java.lang.InstantiationException ie) {
            throw new IllegalArgumentException("The home class must have a no-args constructor");
        }

    }

    /**
     * Always returns null.
     **/
    public EJBMetaData getEJBMetaData() throws RemoteException {
        return null;
    }

    /**
     * Always returns null.
     **/
    public HomeHandle getHomeHandle() throws RemoteException {
        return null;
    }

    /**
     * Does nothing.
     **/
    public void remove(Handle handle) throws RemoteException, RemoveException {
        return;
    }

    /**
     * Does nothing.
     **/
    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        return;
    }

    /**
     * This method indicates when an object is debugging or not.
     **/
    protected boolean isDebug() {
        return Debug.isDebug;
    }

    /**
     * This method returns the REGISTRY name under which
     * this stateless session bean is to be found.
     **/
    public String getRegistrationName() {
        return registrationName;
    }
}
