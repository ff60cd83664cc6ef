package com.pelrofen.fauxejb.jndi.tests;

import com.pelrofen.fauxejb.jndi.FlyweightObjectFactory;
import com.sun.jndi.fscontext.RefFSContextFactory;
import com.xpdeveloper.testing.VajTestCase;

import java.io.File;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Reference;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * JUnit test case.
 */
public class TestFlyweightObjectFactory extends VajTestCase {
  private static final Class THIS_CLASS = TestFlyweightObjectFactory.class;
/**
 * TestFlyweightObjectFactory constructor comment.
 * 
 * @param	name	java.lang.String
 */
public TestFlyweightObjectFactory(String name) {
	super(name);
}
/**
 * Runs all the tests.
 * 
 * @param	arg	String[]
 */
public static void main(String[] arg) {
	VajTestCase.start(new String[] { 
		TestFlyweightObjectFactory.class.getName()
	});
}
/**
* Builds a list of tests
* 
* @return	junit.framework.Test
*/
public static Test suite() {
	return new TestSuite(THIS_CLASS);
}
/**
* Ensures we can retrieve an instance of an object referenced via a 
* Reference. Also necessary to be able to extract the class properly
* from the resulting instance.
*
* @throws		Exception
*/
public void testGetNonReferenceableObjectInstance() throws Exception {

	// Find us a user.dir since the RefFSContextFactory needs to resolve a path
	File tmp = new File(System.getProperty("user.dir"));
	
	// Create the environment properties		
	Properties props = new Properties();
	props.setProperty(Context.INITIAL_CONTEXT_FACTORY, RefFSContextFactory.class.getName());
	// The working directory as a file URL is the root of the file context, so the bound entry is
	// stored there.
	props.setProperty(Context.PROVIDER_URL, tmp.toURL().toExternalForm());
	// This adds this package as a prefix for URL context factory lookup during this context's
	// operations.
	props.setProperty("java.naming.factory.url.pkgs", "com.pelrofen.fauxejb.jndi");

	// initialize our bootstrapping JNDI context using file system 
	// service provider from sun
	Context fsContext = new InitialContext(props);

	// Create a reference to the DummyBean class
	// Only the class name and the factory are recorded. With no addresses, FlyweightObjectFactory
	// has nothing but the class name to build the DummyBean.
	Reference reference = new Reference(
			DummyBean.class.getName(),
			FlyweightObjectFactory.class.getName(),
			null
		);

	// Build a loosely persistant JNDI entry
	fsContext.rebind("DummyBean",reference);

	// Retrieve the bound object
	Object object = fsContext.lookup("DummyBean");
	Assert.assertNotNull("object",object);
	// Names are compared rather than Class objects, so an instance loaded by another class loader
	// still passes.
	Assert.assertEquals(
			"class",
			DummyBean.class.getName(),
			object.getClass().getName()
		);
}
/**
* Ensures we can retrieve an instance of an object referenced via a 
* Reference. Also necessary to be able to extract the class properly
* from the resulting instance.
*
* @throws		Exception
*/
public void testGetReferenceableObjectInstance() throws Exception {
	
	// Find us a user.dir since the RefFSContextFactory needs to resolve a path
	File tmp = new File(System.getProperty("user.dir"));
	
	// Create the environment properties		
	Properties props = new Properties();
	props.setProperty(Context.INITIAL_CONTEXT_FACTORY, RefFSContextFactory.class.getName());
	props.setProperty(Context.PROVIDER_URL, tmp.toURL().toExternalForm());
	props.setProperty("java.naming.factory.url.pkgs", "com.pelrofen.fauxejb.jndi");

	// initialize our bootstrapping JNDI context using file system 
	// service provider from sun
	Context fsContext = new InitialContext(props);

	// Put an instance of DummyReferenceableBean into JNDI
	fsContext.rebind("DummyReferenceableBean",new DummyReferenceableBean());

	// Retrieve the bound object
	Object object = fsContext.lookup("DummyReferenceableBean");
	Assert.assertNotNull("object",object);	
	// Names are compared rather than Class objects, so an instance loaded by another class loader
	// still passes.
	Assert.assertEquals(
			"class",
			DummyReferenceableBean.class.getName(),
			object.getClass().getName()
		);
}
}
