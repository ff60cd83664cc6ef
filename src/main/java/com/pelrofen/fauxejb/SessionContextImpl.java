/*
 * A session context that holds the bean's EJBObject, its home and its key by passing all three to
 * EJBContextImpl.
 */
package com.pelrofen.fauxejb;

import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.SessionContext;

public class SessionContextImpl extends EJBContextImpl implements SessionContext {

    public SessionContextImpl(EJBObject ejbObject, EJBHome ejbHome, Serializable key) {
        super(ejbObject, ejbHome, key);
    }

}
