package com.pelrofen.fauxejb;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.EntityContext;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/**
 * Base implementation for an enterprise bean
 */
public abstract class EntityImpl implements EJBObject {
    /**
     * Stays null when the no-argument constructor is used until setEntityContext is called. Until
     * then, getEJBHome, getPrimaryKey and getHandle throw NullPointerException.
     */
    protected EntityContext entityContext = null;
    protected EntityImpl() {
        super();
    }
    /**
     * Constructs a new instance
     * @param home the home that created this instance
     * @param primaryKey the instance's primary key
     */
    public EntityImpl(EntityHomeImpl home, Serializable primaryKey) {
        super();
        // Passes this before any subclass constructor body runs. The context only stores the
        // reference.
        entityContext = new EntityContextImpl(this, home, primaryKey);
    }

    /**
     * Obtains the proxy home this instance's home
     * @throws RemoteException
     * @return EJBHome the instance's home
     */
    public EJBHome getEJBHome() throws RemoteException {
        return entityContext.getEJBHome();
    }
    /**
     * Creates a handle to this instance
     * @throws RemoteException
     * @return Handle to this instance
     */
    public Handle getHandle() throws RemoteException {
        // The context's home must be an EntityHomeImpl and its key Serializable, or
        // ClassCastException is thrown. The handle keeps only the home's registration name and the
        // key.
        return new EntityHandleImpl((EntityHomeImpl)getEJBHome(), (Serializable)getPrimaryKey());
    }
    /**
     * Returns the instance's primary key
     * @throws RemoteException
     * @return the instance's primary key
     */
    public Object getPrimaryKey() throws RemoteException {
        return entityContext.getPrimaryKey();
    }
    /**
     * This method allows subclasses to get the value of the debug flag. By default, we're debug
     * if the System property is set
     * @return is this in debug mode
     */
    protected boolean isDebug() {
        return com.pelrofen.fauxejb.Debug.isDebug;
    }
    /**
     * Determines is the given target object is identical to this instance
     * @param aObject the test object
     * @throws RemoteException
     * @return boolean whether or not the test object is identical
     */
    public boolean isIdentical(javax.ejb.EJBObject aObject) throws RemoteException {
        // compares references only
        if (aObject == this) {
            // Two distinct instances with equal primary keys are not identical.
            return true;
        }
        return false;
    }
    public void remove() throws RemoteException, RemoveException {
    }
    /**
     * Allows subclasses to set the entity context for the instance
     * @param aContext
     */
    protected void setEntityContext(EntityContext aContext) {
        // Replacing the context changes what getEJBHome, getPrimaryKey and getHandle report.
        this.entityContext = aContext;
    }
}
