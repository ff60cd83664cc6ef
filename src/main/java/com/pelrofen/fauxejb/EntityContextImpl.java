/*
 * Adapts the base context to an entity context, returning as primary key the key passed to the
 * constructor.
 */
package com.pelrofen.fauxejb;

import java.io.Serializable;

import javax.ejb.EJBObject;
import javax.ejb.EntityContext;

public class EntityContextImpl extends EJBContextImpl implements EntityContext {
    public EntityContextImpl(EJBObject eJBObject, EntityHomeImpl home, Serializable id) {
        super(eJBObject, home, id);
    }
    public Object getPrimaryKey() throws IllegalStateException {
        return super.getKey();
    }
}
