/*
 * Resolves an entity handle back to its bean by calling the home's public findByPrimaryKey method
 * through reflection with the stored key. The finder is chosen by the key's runtime class, then by
 * each superclass in turn; if none matches, the result is null. Reflection and cast failures
 * become RemoteException.
 */
package com.pelrofen.fauxejb;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

class EntityHandleImpl extends com.pelrofen.fauxejb.CachingHandleImpl implements Handle, Serializable {
    private static final String FIND_BY_PRIMARY_KEY_METHOD = "findByPrimaryKey";
    public EntityHandleImpl(EntityHomeImpl home, Serializable primaryKey) {
        super(home, primaryKey);
    }
    protected javax.ejb.EJBObject getEJBObjectFromHome(EJBHome home) throws java.rmi.RemoteException {
        EJBObject eJBObject = null;
        try {
            Class homeClass = home.getClass();
            Method method = null;
            Class keyClass = this.getKey().getClass();
            // walk up the key's class hierarchy until a matching finder is found
            while (method == null && keyClass != null) {
                Class[] paramTypes = { keyClass };
                try {
                    // For an Integer key this tries findByPrimaryKey(Integer), then (Number), then
                    // (Object); getMethod matches exact parameter types only, and interfaces the
                    // key implements are never tried.
                    method = homeClass.getMethod(FIND_BY_PRIMARY_KEY_METHOD, paramTypes);
                } catch (NoSuchMethodException e) {
                    method = null;
                }
                keyClass = keyClass.getSuperclass();
            }
            if (method != null) {
                Object[] params = { this.getKey() };
                // The finder's return value must be an EJBObject; otherwise the ClassCastException
                // is reported as a RemoteException.
                eJBObject = (EJBObject) method.invoke(home, params);
            }
        } catch (ClassCastException e) {
            throw new java.rmi.RemoteException(e.toString());
        } catch (InvocationTargetException e) {
            throw new java.rmi.RemoteException(e.toString());
        } catch (IllegalAccessException e) {
            throw new java.rmi.RemoteException(e.toString());
        }
        return eJBObject;
    }
}
