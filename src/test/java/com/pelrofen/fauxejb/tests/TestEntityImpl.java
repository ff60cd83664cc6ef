package com.pelrofen.fauxejb.tests;

import com.pelrofen.fauxejb.NamingContextImpl;
import com.pelrofen.fauxejb.tests.impl.DummyEntityHomeImpl;
import com.xpdeveloper.testing.VajTestCase;

import java.lang.ref.WeakReference;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * JUnit test case.
 */
public class TestEntityImpl extends VajTestCase {
  private static final Class THIS_CLASS = TestEntityImpl.class;
/**
 * TestEntityImpl constructor comment.
 * 
 * @param	name	java.lang.String
 */
public TestEntityImpl(String name) {
	super(name);
}
/**
 * Runs all the tests.
 * 
 * @param	arg	String[]
 */
public static void main(String[] arg) {
	VajTestCase.start(new String[] { THIS_CLASS.getName()});
}
/**
 * Builds the list of test cases
 * 
 * @return	junit.framework.Test
 */
public static Test suite() {
	return new TestSuite(THIS_CLASS);
}
/**
 * Ensures an entity is cached after it is initially found.
 * 
 * @throws		Exception
 */
public void testEntityCache() throws Exception {
	
	// Create a DummyEntityHome directly
	DummyEntityHomeImpl home = new DummyEntityHomeImpl();
		
	// Find an entity twice.  
	DummyEntity entitya,entityb;
	// These are two separate key objects with the same name, so the cache has to match keys by
	// equals and hashCode, not by identity.
	entitya = home.findByPrimaryKey(new DummyEntityKey("Steve"));
	entityb = home.findByPrimaryKey(new DummyEntityKey("Steve"));
	
	// If an entity is truly cached, then it should provide the date 
	// at which it was originally instanciated. Since we found our
	// test entity by the same key, the date must be identical since
	// the instance was identical across get calls.
	Assert.assertEquals(
		"Instantiation date: ",
		entityb.getDate(), 
		entitya.getDate()
	);
}
/**
 * Ensures an entity handle is really what it should be and that it
 * actually references the same entity.
 * 
 * @throws		Exception
 */
public void testEntityHandle() throws Exception {

	// Get a naming context so we can get our DummyEntityHome
	NamingContextImpl naming = new NamingContextImpl();
	
	// Get a handle to a DummyEntityHome	
	String lookup = "com.pelrofen.fauxejb.tests.DummyEntityHome";
	// The cast needs lookup to return the implementation class itself. A stub or proxy would throw
	// ClassCastException here.
	DummyEntityHomeImpl home = 
		(DummyEntityHomeImpl)naming.lookup(lookup);
		
	// Find an entity 
	DummyEntity entitya;
	entitya = home.findByPrimaryKey(new DummyEntityKey("Steve"));

	// Get a handle on this entity (casted as an EJBObject)
	Handle handle = ((EJBObject)entitya).getHandle();
	// The handle must rebuild an entity that is still usable after the cast to DummyEntity.
	DummyEntity entityb = (DummyEntity)handle.getEJBObject();

	// The entity obtained through the handle must be the same one,
	// so it must report the same instantiation date.
	Assert.assertEquals(
		"Instantiation date: ",
		entityb.getDate(), 
		entitya.getDate()
	);
}
/**
 * Ensures the pruner drops an entity not read for longer than the expiry,
 * and keeps one that is read meanwhile.
 * 
 * @throws		Exception
 */
public void testCachePruning() throws Exception {
	DummyEntityHomeImpl home = new DummyEntityHomeImpl(50L, 300L);
	DummyEntity idle = home.findByPrimaryKey(new DummyEntityKey("Idle"));
	DummyEntity read = home.findByPrimaryKey(new DummyEntityKey("Read"));
	for (int i = 0; i < 10; i++) {
		Thread.sleep(60);
		home.findByPrimaryKey(new DummyEntityKey("Read"));
	}
	Assert.assertNotSame(idle, home.findByPrimaryKey(new DummyEntityKey("Idle")));
	Assert.assertSame(read, home.findByPrimaryKey(new DummyEntityKey("Read")));
}
/**
 * Ensures the pruner thread does not keep a home that nothing else uses from being collected.
 * 
 * @throws		Exception
 */
public void testPrunerLetsHomeGo() throws Exception {
	WeakReference home = new WeakReference(new DummyEntityHomeImpl(10L, 10L));
	for (int i = 0; i < 100 && home.get() != null; i++) {
		System.gc();
		Thread.sleep(10);
	}
	Assert.assertNull(home.get());
}
}
