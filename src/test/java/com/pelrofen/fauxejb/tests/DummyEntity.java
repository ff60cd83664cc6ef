package com.pelrofen.fauxejb.tests;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 * Dummy entity for testing purposes.
 */
public interface DummyEntity extends EJBObject {
/**
 * Returns the date this entity was instanciated.
 * Useful for testing caching.
 *
 * @return	java.util.Date
 */
Date getDate() throws RemoteException;
}
