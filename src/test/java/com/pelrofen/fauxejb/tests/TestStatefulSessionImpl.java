/*
 * Checks that a stateful session created by the test home and then reached through its own handle
 * is the identical object, not a copy.
 */
package com.pelrofen.fauxejb.tests;

import com.pelrofen.fauxejb.NamingContextImpl;
import com.pelrofen.fauxejb.tests.impl.DummySessionHomeImpl;
import com.xpdeveloper.testing.VajTestCase;

import javax.ejb.EJBObject;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * JUnit test case.
 */
public class TestStatefulSessionImpl extends VajTestCase {
  private static final Class THIS_CLASS = TestStatefulSessionImpl.class;
public TestStatefulSessionImpl(String name) {
	super(name);
}
public static void main(String[] arg) {
	VajTestCase.start(new String[] { THIS_CLASS.getName()});
}
public static Test suite() {
	return new TestSuite(THIS_CLASS);
}
/**
 * Ensures a session's handle finds that same session again through the home's cache.
 * 
 * @throws		Exception
 */
public void testSessionHandle() throws Exception {
	DummySessionHomeImpl home = (DummySessionHomeImpl) new NamingContextImpl().lookup(
		"com.pelrofen.fauxejb.tests.DummySessionHome");
	EJBObject session = home.create();
	// assertSame rather than assertEquals, because the handle must give back the instance that
	// create put in the home's cache.
	Assert.assertSame(session, session.getHandle().getEJBObject());
}
}
