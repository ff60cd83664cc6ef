/*
 * Holds the bean object, home and primary key given at construction and returns them from the
 * matching getters. Every other query answers a fixed value: null for caller identity, principal,
 * local home, local object, environment and transaction, and false for rollback and role checks.
 * setRollbackOnly does nothing.
 */
package com.pelrofen.fauxejb;

import java.security.Identity;
import java.security.Principal;

import javax.ejb.EJBContext;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.transaction.UserTransaction;

class EJBContextImpl implements EJBContext {
    private EJBObject object = null;
    private EJBHome home = null;
    private Object key = null;
    public EJBContextImpl(javax.ejb.EJBObject object, javax.ejb.EJBHome home, java.io.Serializable primaryKey) {
        super();
        this.object = object;
        this.home = home;
        this.key = primaryKey;
    }

    public Identity getCallerIdentity() {
        return null;
    }

    public Principal getCallerPrincipal() {
        return null;
    }

    public EJBHome getEJBHome() {
        return this.home;
    }

    public EJBLocalHome getEJBLocalHome() {
        return null;
    }

    public EJBLocalObject getEJBLocalObject() throws IllegalStateException {
        return null;
    }

    public EJBObject getEJBObject() throws IllegalStateException {
        return this.object;
    }

    public java.util.Properties getEnvironment() {
        return null;
    }

    /**
     * Package-private accessor through which subclasses expose the stored key, as
     * EntityContextImpl.getPrimaryKey does; it returns whatever the constructor received,
     * including null.
     */
    Object getKey() throws IllegalStateException {
        return this.key;
    }

    public boolean getRollbackOnly() {
        return false;
    }

    public UserTransaction getUserTransaction() throws IllegalStateException {
        return null;
    }

    public boolean isCallerInRole(Identity id) {
        return false;
    }

    public boolean isCallerInRole(String roleName) {
        return false;
    }

    public void setRollbackOnly() {

    }
}
