package com.pelrofen.fauxejb.tests;

import com.pelrofen.fauxejb.NamingContextImpl;
import com.pelrofen.fauxejb.jndi.tests.DummyBean;
import com.pelrofen.fauxejb.tests.impl.DummyEntityHomeImpl;
import com.pelrofen.fauxejb.tests.impl.DummyStatelessHomeImpl;
import com.pelrofen.fauxejb.util.NamingContextUtil;
import com.xpdeveloper.testing.VajTestCase;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

import org.apache.log4j.Category;

/**
 * JUnit test case.
 */
public class TestNamingContextImpl extends VajTestCase {
  private static final Class THIS_CLASS = TestNamingContextImpl.class;
/**
 * TestNamingContextImpl constructor comment.
 * 
 * @param	name	java.lang.String
 */
public TestNamingContextImpl(String name) {
	super(name);
}
/**
 * Runs all the tests.
 * 
 * @param	args	String[]
 */
public static void main(String[] args) {
	VajTestCase.start(new String[] { TestNamingContextImpl.class.getName()});
}
/**
 * Builds the list of tests for this test case.
 * 
 * @return	junit.framework.Test
 */
public static Test suite() {
	return new TestSuite(THIS_CLASS);
}
/**
 * Attempts a lookup with a bad ejb name.
 * 
 * @throws		Exception
 */
public void testBadLookup() throws Exception {
	
	NamingContextImpl naming = new NamingContextImpl();
	// This stays null unless lookup throws NamingException. Any other exception propagates and
	// fails the test as an error.
	Exception exception = null;
	
	try {
		// This name is not a valid class name at all.
		naming.lookup("obviously wrong");
	}
	catch (NamingException e) {
		exception = e;
	}
	Assert.assertTrue(
		"Naming exception should've been thrown",
		exception != null
	);
}
/**
 * Attempts a lookup with a non-existant ejb name.
 * 
 * @throws		Exception
 */
public void testBadLookup2() throws Exception {
	
	// Get a naming context for our lookup
	NamingContextImpl naming = new NamingContextImpl();
	Exception exception = null;
	
	try {
		// This is a well-formed class name with no class behind it.
		naming.lookup("com.pelrofen.services.portfolio.entities."
			+"BlahWithoutHomeX");
	}
	catch (NamingException e) {
		exception = e;
	}
	Assert.assertTrue(
		"Naming exception should've been thrown",
		exception != null
	);
}
/**
 * Attempts a lookup with an ejb binding that exists but has
 * no corresponding home.
 * 
 * @throws		Exception
 */
public void testBadLookup3() throws Exception {
	
	// Get a naming context for our lookup
	NamingContextImpl naming = new NamingContextImpl();
	Exception exception = null;
	
	try {
		// This name resolves to a binding, yet the lookup still has to fail because no home exists
		// for it.
		naming.lookup("com.pelrofen.services.portfolio.entities.impl."
			+"InstructionsEntityHomeImpl");
	}
	catch (NamingException e) {
		exception = e;
	}
	Assert.assertTrue(
		"Naming exception should've been thrown",
		exception != null
	);
}
/**
 * Tests a good lookup of a non-remote bean
 * 
 * @throws		Exception
 */
public void testGoodNonRMILookup() throws Exception {
	
	// Get a naming context for our lookup
	NamingContextImpl naming = new NamingContextImpl();
	Exception exception = null;
	// The NamingException is caught rather than thrown, so the asserts below report a failed
	// lookup as a null object.
	Object object = null;
	
	try {
		object = naming.lookup(
			"com.pelrofen.fauxejb.tests.DummyEntityHome");
	}
	catch (NamingException e) {
		exception = e;
	}
	Assert.assertNotNull(object);
	Assert.assertNull(exception);
	// The instance check requires the home implementation class itself, not a remote stub.
	Assert.assertTrue(
		object instanceof DummyEntityHomeImpl
	);
}
/**
 * Tests a lookup of a name mapped to rmi:// in the registry that RemoteHost names
 * 
 * @throws		Exception
 */
public void testRMILookupAtRemoteHost() throws Exception {
	int port;
	try (ServerSocket socket = new ServerSocket(0)) {
		port = socket.getLocalPort();
	}
	Remote home = UnicastRemoteObject.exportObject(new DummyStatelessHomeImpl(), 0);
	LocateRegistry.createRegistry(port).rebind("RemoteHome", home);
	Properties props = new Properties();
	props.setProperty("RemoteHost", "localhost:" + port);
	props.setProperty("RemoteHome", "rmi://");
	NamingContextImpl naming = new NamingContextImpl();
	naming.setProperties(props);
	Assert.assertEquals(home, naming.lookup("RemoteHome"));
}
/**
 * Tests lookups of names mapped to proxy:// and bean://
 * 
 * @throws		Exception
 */
public void testProxyAndBeanLookup() throws Exception {
	Remote home = UnicastRemoteObject.exportObject(new DummyStatelessHomeImpl(), 0);
	TestStatelessSessionHomeImpl.registry().rebind("ProxiedHome", home);
	Properties props = new Properties();
	props.setProperty("ProxiedHome", "proxy://com/pelrofen/fauxejb/tests/registry.properties");
	props.setProperty("DummyBean", "bean://" + DummyBean.class.getName());
	NamingContextImpl naming = new NamingContextImpl();
	naming.setProperties(props);
	Assert.assertEquals(home, naming.lookup("ProxiedHome"));
	Object bean = naming.lookup("DummyBean");
	Assert.assertTrue(bean instanceof DummyBean);
	Assert.assertSame(bean, naming.lookup("DummyBean"));
}
/**
 * Tests that only Remote objects are bound, and that an unknown name cannot be unbound
 * 
 * @throws		Exception
 */
public void testBindErrors() throws Exception {
	TestStatelessSessionHomeImpl.registry();
	NamingContextImpl naming = new NamingContextImpl();
	try {
		naming.rebind("NotRemote", new Object());
		Assert.fail("Only Remote objects can be bound");
	} catch (NamingException e) {
	}
	try {
		naming.bind("Null", null);
		Assert.fail("A null cannot be bound");
	} catch (NamingException e) {
	}
	try {
		naming.unbind("NeverBound");
		Assert.fail("An unknown name cannot be unbound");
	} catch (NameNotFoundException e) {
	}
}
/**
 * Tests that the InitialContexts set up by jndi.properties answer through NamingContextImpl
 * 
 * @throws		Exception
 */
public void testInitialContext() throws Exception {
	String name = "com.pelrofen.fauxejb.tests.DummyEntityHome";
	Object home = new NamingContextImpl().lookup(name);
	Assert.assertSame(home, new InitialContext().lookup(name));
	Assert.assertSame(home, NamingContextUtil.createInitialContext().lookup(name));
}
/**
 * Tests that a lookup made while another thread is still loading context.properties
 * sees the whole mapping
 * 
 * @throws		Exception
 */
public void testLookupWhilePropertiesLoad() throws Exception {
	final CountDownLatch reading = new CountDownLatch(1);
	final CountDownLatch release = new CountDownLatch(1);
	final AtomicBoolean first = new AtomicBoolean(true);
	URL[] urls = { NamingContextImpl.class.getProtectionDomain().getCodeSource().getLocation() };
	// a loader of its own, so the class's static properties start unloaded
	ClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()) {
		protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (name.startsWith("org.apache.log4j")) {
				return Category.class.getClassLoader().loadClass(name);
			}
			return super.loadClass(name, resolve);
		}
		public InputStream getResourceAsStream(String name) {
			if (!name.endsWith("context.properties")) {
				return super.getResourceAsStream(name);
			}
			InputStream in = new ByteArrayInputStream("Mapped=bean://java.util.Date".getBytes());
			if (!first.getAndSet(false)) {
				return in;
			}
			// the first load stalls until the other lookup is done
			return new FilterInputStream(in) {
				public int read(byte[] b, int off, int len) throws IOException {
					reading.countDown();
					try {
						release.await();
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
					return super.read(b, off, len);
				}
			};
		}
	};
	final Class naming = loader.loadClass(NamingContextImpl.class.getName());
	final Method lookup = naming.getMethod("lookup", String.class);
	Thread loading = new Thread() {
		public void run() {
			try {
				lookup.invoke(naming.newInstance(), "Mapped");
			} catch (Exception e) {
			}
		}
	};
	loading.start();
	reading.await();
	try {
		Assert.assertTrue(lookup.invoke(naming.newInstance(), "Mapped") instanceof java.util.Date);
	} finally {
		release.countDown();
		loading.join();
	}
}
}
