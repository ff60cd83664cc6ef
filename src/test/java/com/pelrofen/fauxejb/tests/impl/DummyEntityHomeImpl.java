/*
 * Test home for DummyEntity objects that serves findByPrimaryKey from the inherited cache. On a
 * miss it builds a DummyEntityImpl and caches it, so repeated lookups of one key get the same
 * instance while that entry stays cached.
 */
package com.pelrofen.fauxejb.tests.impl;

import com.pelrofen.fauxejb.EntityHomeImpl;
import com.pelrofen.fauxejb.tests.DummyEntity;
import com.pelrofen.fauxejb.tests.DummyEntityKey;

import java.rmi.RemoteException;

import javax.ejb.FinderException;

public class DummyEntityHomeImpl extends EntityHomeImpl
{

    /**
     * The home constructor
     */
    public DummyEntityHomeImpl()
    {
        // Passes 5000L as both the prune frequency and the expiry named by the second constructor.
        super("com.pelrofen.fauxejb.tests.DummyEntityHome", 
                5000L, 
                5000L);
    }

    /**
     * A home with its own prune frequency and expiry, for the pruning test
     */
    public DummyEntityHomeImpl(long frequency, long expiry)
    {
        super("com.pelrofen.fauxejb.tests.DummyEntityHome", frequency, expiry);
    }

    /**
     * @see com.pelrofen.fauxejb.tests.DummyEntityHome#findByPrimaryKey(DummyEntityKey)
     */
    public DummyEntity findByPrimaryKey(final DummyEntityKey key)
            throws FinderException, RemoteException
    {
        DummyEntity entity = (DummyEntity) this.findFromCache(key);

        // A null from findFromCache is treated as a miss.
        if (entity == null)
        {
            // If this constructor throws FinderException, nothing is added to the cache.
            entity = new DummyEntityImpl(this,  key);
            this.addToCache(key, entity);
        }
        
        return entity;
    }

}
