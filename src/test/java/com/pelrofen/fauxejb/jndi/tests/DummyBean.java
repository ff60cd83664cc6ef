package com.pelrofen.fauxejb.jndi.tests;

/**
 * Sample bean used for testing.
 */
public class DummyBean {
}
