/*
 * Exercises deploying a stateless home and its two ways of stopping. deployHome binds the home and
 * its off switch in an RMI registry. ShutdownCommand unbinds them by name and prints the outcome.
 * hardDown ends a separately started JVM. All tests share one registry, which registry() creates
 * lazily on the default port, since a second createRegistry on a port already in use fails.
 */
package com.pelrofen.fauxejb.tests;

import com.pelrofen.fauxejb.NamingContextImpl;
import com.pelrofen.fauxejb.OffSwitch;
import com.pelrofen.fauxejb.StatelessSessionHomeImpl;
import com.pelrofen.fauxejb.tests.impl.DummyStatelessHomeImpl;
import com.pelrofen.fauxejb.util.ShutdownCommand;
import com.xpdeveloper.testing.VajTestCase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.ejb.EJBHome;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * JUnit test case.
 */
public class TestStatelessSessionHomeImpl extends VajTestCase {
  private static final Class THIS_CLASS = TestStatelessSessionHomeImpl.class;
  /**
   * Static so every test in the run reuses the same registry; it stays null until registry() is
   * first called.
   */
  private static Registry registry = null;
public TestStatelessSessionHomeImpl(String name) {
	super(name);
}
public static void main(String[] arg) {
	VajTestCase.start(new String[] { THIS_CLASS.getName()});
}
public static Test suite() {
	return new TestSuite(THIS_CLASS);
}
/**
 * The RMI registry on this host's default port, created once for the whole run.
 */
static synchronized Registry registry() throws RemoteException {
	if (registry == null) {
		registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
	}
	return registry;
}
/**
 * Runs ShutdownCommand and returns what it printed.
 */
private static String shutdown(String[] args) {
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	// Autoflush makes each println reach the buffer, so printed holds everything once main
	// returns.
	System.setOut(new PrintStream(printed, true));
	try {
		ShutdownCommand.main(args);
	} finally {
		// Restored in finally so that a command that throws still leaves System.out usable for the
		// rest of the run.
		System.setOut(out);
	}
	return printed.toString();
}
/**
 * Ensures deployHome registers the home and its off switch.
 * 
 * @throws		Exception
 */
public void testDeployHome() throws Exception {
	// The registry must exist before deployHome runs, so the bindings land where the lookups below
	// search.
	registry();
	StatelessSessionHomeImpl.deployHome(DummyStatelessHomeImpl.class);
	Assert.assertTrue(registry().lookup("DummyStateless") instanceof EJBHome);
	Assert.assertTrue(registry().lookup("DummyStateless_OffSwitch") instanceof OffSwitch);
}
/**
 * Ensures ShutdownCommand quiesces a service, and reports a name it cannot find or a missing name.
 * 
 * @throws		Exception
 */
public void testShutdownCommand() throws Exception {
	registry();
	StatelessSessionHomeImpl.deployHome(DummyStatelessHomeImpl.class);
	Properties props = new Properties();
	props.setProperty("DummyStateless_OffSwitch", "rmi://");
	new NamingContextImpl().setProperties(props);

	String printed = shutdown(new String[] { "DummyStateless" });
	Assert.assertTrue(printed, printed.indexOf("Termination of Home DummyStateless_OffSwitch was successful") >= 0);
	// After a successful shutdown, both the home and its off switch are gone from the registry.
	List names = Arrays.asList(registry().list());
	Assert.assertFalse(names.contains("DummyStateless"));
	Assert.assertFalse(names.contains("DummyStateless_OffSwitch"));

	// Running it again on the same name, with nothing bound, must report that the off switch
	// cannot be found rather than throw.
	printed = shutdown(new String[] { "DummyStateless" });
	Assert.assertTrue(printed, printed.indexOf("Unable to locate specified Home DummyStateless_OffSwitch") >= 0);
	printed = shutdown(new String[0]);
	Assert.assertTrue(printed, printed.indexOf("No registrationName parameter value supplied.") >= 0);
}
/**
 * Ensures hardDown ends the serving process with status 2.
 * 
 * @throws		Exception
 */
public void testHardDown() throws Exception {
	registry();
	// The child runs with this JVM's own java executable, class path and security policy.
	String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	// Output goes to a file, so the child never blocks on a pipe no one reads.
	Process served = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
			"-Djava.security.policy=" + System.getProperty("java.security.policy"),
			DummyStatelessHomeImpl.Served.class.getName())
		.redirectErrorStream(true).redirectOutput(new File("target/served.log")).start();
	try {
		OffSwitch offSwitch = null;
		// Polls up to 300 times, 100 ms apart (about 30 seconds), until the child binds its off
		// switch. If it never appears, offSwitch stays null and the call below fails the test with
		// NullPointerException.
		for (int i = 0; offSwitch == null && i < 300; i++) {
			try {
				offSwitch = (OffSwitch) registry().lookup("DummyServed_OffSwitch");
			} catch (NotBoundException e) {
				Thread.sleep(100);
			}
		}
		try {
			// The child exits inside this call, so a RemoteException from the dropped connection
			// is expected.
			offSwitch.hardDown();
		} catch (RemoteException e) {
			// the process ends during the call
		}
		// waitFor returns false if the child is still running after 30 seconds.
		Assert.assertTrue(served.waitFor(30, TimeUnit.SECONDS));
		Assert.assertEquals(2, served.exitValue());
	} finally {
		// Kills the child if any step above failed; after a normal exit it has no effect.
		served.destroy();
	}
}
}
