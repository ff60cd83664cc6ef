/*
 * Test entity that builds its own DummyEntityBean in the constructor, drives it through find,
 * context setup and load, then answers getDate from that bean.
 */
package com.pelrofen.fauxejb.tests.impl;

import com.pelrofen.fauxejb.EntityHomeImpl;
import com.pelrofen.fauxejb.EntityImpl;
import com.pelrofen.fauxejb.tests.DummyEntity;
import com.pelrofen.fauxejb.tests.DummyEntityBean;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.FinderException;

public class DummyEntityImpl extends EntityImpl implements DummyEntity
{

    
    /**
     * Package-private; set once in the constructor and read by getDate.
     */
    DummyEntityBean bean;
    
    public DummyEntityImpl(final EntityHomeImpl aHome, 
            final Serializable primaryKey)
    throws FinderException, RemoteException
    {
        super(aHome, primaryKey);
        
        this.bean = new DummyEntityBean();
        this.bean.ejbFindByPrimaryKey(primaryKey);
        // Uses the entityContext field inherited from EntityImpl.
        this.bean.setEntityContext(this.entityContext);
        this.bean.ejbLoad();
    }

    @Override
    public Date getDate() throws RemoteException
    {
        // Delegates directly to the bean loaded in the constructor.
        return bean.getDate();
    }

   
    
}
