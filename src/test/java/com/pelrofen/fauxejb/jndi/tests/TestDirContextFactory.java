package com.pelrofen.fauxejb.jndi.tests;

import com.pelrofen.fauxejb.jndi.DirContextFactory;
import com.sun.jndi.fscontext.RefFSContextFactory;
import com.sun.jndi.ldap.LdapCtxFactory;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.xpdeveloper.testing.VajTestCase;

import java.io.File;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.directory.DirContext;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * JUnit test case.
 */
public class TestDirContextFactory extends VajTestCase {
  private static final Class THIS_CLASS = TestDirContextFactory.class;
/**
 * TestDirContextFactory constructor comment.
 * 
 * @param	name	java.lang.String
 */
public TestDirContextFactory(String name) {
	super(name);
}
/**
 * Runs all the tests.
 * 
 * @param	arg	String[]
 */
public static void main(String[] arg) {
	VajTestCase.start(new String[] { TestDirContextFactory.class.getName()});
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
* Ensures we can register DirContexts with the service,
* and recover them if we have the credentials to do so.
* 
* @throws		Exception
*/
public void testGetDirContext() throws Exception {
	
	// Find us a user.dir since the RefFSContextFactory needs to resolve a path
	File tmp = new File(System.getProperty("user.dir"));
	
	// Create the environment properties		
	Properties props = new Properties();
	props.setProperty(Context.INITIAL_CONTEXT_FACTORY, RefFSContextFactory.class.getName());
	// The provider URL is the working directory as a file URL, so the rebind below stores its
	// entry under the directory the test is run from.
	props.setProperty(Context.PROVIDER_URL, tmp.toURL().toExternalForm());
	// This adds this package as a prefix for URL context factory lookup during this context's
	// operations.
	props.setProperty("java.naming.factory.url.pkgs", "com.pelrofen.fauxejb.jndi");

	// initialize our bootstrapping JNDI context using file system 
	// service provider from sun
	Context fsContext = new InitialContext(props);
	
	// Create a reference to the LDAP context
	// The LDAP factory is only the recorded class name. DirContextFactory is the object factory,
	// so it is the one that receives this reference and its addresses on lookup.
	Reference reference = new Reference(
			LdapCtxFactory.class.getName(),
			DirContextFactory.class.getName(),
			null
		);

	// A real LDAP server on a loopback port, accepting a simple bind of cn=root
	InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=test");
	config.addAdditionalBindCredentials("cn=root", "<credentials>");
	InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
	server.startListening();
	try {

	// Add information required by the LdapCtxFactory
	reference.add(new StringRefAddr(Context.PROVIDER_URL,"ldap://localhost:" + server.getListenPort() + "/"));
	reference.add(new StringRefAddr(Context.SECURITY_AUTHENTICATION,"simple"));
	reference.add(new StringRefAddr(Context.SECURITY_PRINCIPAL,"cn=root"));
	reference.add(new StringRefAddr(Context.SECURITY_CREDENTIALS,"<credentials>"));

	// Build a loosely persistant JNDI entry
	fsContext.rebind("TestContext",reference);

	// Retrieve the new context
	Object object = fsContext.lookup("TestContext");
	Assert.assertNotNull("object",object);
	// Only the type is checked. No directory operation is made on the returned context.
	Assert.assertTrue(
			"context: "+object.getClass(),
			object instanceof DirContext
		);
	} finally {
		server.shutDown(true);
	}
}
}
