package com.pelrofen.fauxejb;

import java.io.Serializable;

import javax.ejb.EJBObject;

/**
 * A caching home for entities. Handles made by EntityImpl cast the home to this type, so entity
 * homes must extend it.
 */
public class EntityHomeImpl extends com.pelrofen.fauxejb.CachingHomeImpl {
    /**
     * Constructs a new Home instance with the given registration name and the pruner
     * thread using the default prune frequency.
     * @param regName - the name this home should be registered under in JNDI
     */
    public EntityHomeImpl(String regName) {
        super(regName);
    }
    /**
     * Constructs a new Home instance with the given registration name and the pruner
     * thread using the specified prune frequency.
     * @param regName - the name this home should be registered under in JNDI
     * @param frequency - The amount of time the pruner thread will sleep between
     * prune attempts.
     */
    public EntityHomeImpl(String regName, long frequency) {
        // frequency also serves as the expiry for cached references.
        super(regName, frequency);
    }
    /**
     * Constructs a new Home instance with the given registration name and the pruner
     * thread using the specified prune frequency.
     * @param regName - the name this home should be registered under in JNDI
     * @param frequency - The amount of time the pruner thread will sleep between
     * prune attempts.
     * @param expiry - The amount of time that can elapse before a reference 
     * cached should be removed
     */
    public EntityHomeImpl(String regName, long frequency, long expiry) {
        super(regName, frequency, expiry);
    }
    protected EJBObject findFromCache(Object primaryKey) {
        // A key that is not Serializable throws ClassCastException. A null key throws
        // NullPointerException from the Hashtable.
        return super.findEJBObjectFromCache((Serializable) primaryKey);
    }
}
