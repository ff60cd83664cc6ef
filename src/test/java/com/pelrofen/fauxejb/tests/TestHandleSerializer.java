/*
 * Tests HandleSerializer in both directions. An entity found through the naming context has its
 * handle written out as text, and that text is read back to the same object. Inputs that cannot
 * yield a Handle are checked to come back as null rather than throwing.
 */
package com.pelrofen.fauxejb.tests;

import com.pelrofen.fauxejb.NamingContextImpl;
import com.pelrofen.fauxejb.tests.impl.DummyEntityHomeImpl;
import com.pelrofen.fauxejb.util.HandleSerializer;
import com.xpdeveloper.testing.VajTestCase;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * JUnit test case.
 */
public class TestHandleSerializer extends VajTestCase {
  private static final Class THIS_CLASS = TestHandleSerializer.class;
public TestHandleSerializer(String name) {
	super(name);
}
public static void main(String[] arg) {
	VajTestCase.start(new String[] { THIS_CLASS.getName()});
}
public static Test suite() {
	return new TestSuite(THIS_CLASS);
}
/**
 * Ensures a handle turned into text and back still finds its entity.
 * 
 * @throws		Exception
 */
public void testHandleToStringAndBack() throws Exception {
	DummyEntityHomeImpl home = (DummyEntityHomeImpl) new NamingContextImpl().lookup(
		"com.pelrofen.fauxejb.tests.DummyEntityHome");
	// assertSame at the end needs the handle to lead back to this very object, not an equal copy.
	DummyEntity entity = home.findByPrimaryKey(new DummyEntityKey("Handle"));
	HandleSerializer serializer = new HandleSerializer();
	// The handle's text form is the only thing carried from here to stringToHandle below.
	String text = serializer.handleToString(entity.getHandle());
	Assert.assertSame(entity, serializer.stringToHandle(text).getEJBObject());
}
/**
 * Ensures null, text that is not Base64 and a serialized non-Handle all give null.
 * 
 * @throws		Exception
 */
public void testStringToHandleFailures() throws Exception {
	HandleSerializer serializer = new HandleSerializer();
	// Each failure case must give null, so any exception thrown here fails the test.
	Assert.assertNull(serializer.stringToHandle(null));
	// Text that is not Base64 covers the path where decoding itself fails.
	Assert.assertNull(serializer.stringToHandle("not a handle!"));
	// A well-formed Base64 string of a serialized object that is not a Handle covers the case
	// where decoding succeeds but the object read has the wrong type. It is built with the JDK
	// encoder.
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	ObjectOutputStream out = new ObjectOutputStream(bytes);
	out.writeObject(new DummyEntityKey("NotAHandle"));
	out.close();
	Assert.assertNull(serializer.stringToHandle(Base64.getEncoder().encodeToString(bytes.toByteArray())));
}
}
