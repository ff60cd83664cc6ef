package com.pelrofen.fauxejb.jndi.tests;

import com.pelrofen.fauxejb.jndi.FlyweightObjectFactory;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;

/**
 * Sample bean used for testing.
 */
public class DummyReferenceableBean implements Referenceable {
//----------------------------------------------------------------------
//	Constructors
//----------------------------------------------------------------------
/**
 * Default constructor.
 */
public DummyReferenceableBean() {
	super();
}
//----------------------------------------------------------------------
//	Methods
//----------------------------------------------------------------------
/**
 * Creates a Reference referencing this instance.
 * Actually, it is the job of the naming service to build a reference
 * and allow the JNDI library to automatically build the object itself.
 * 
 * @return	javax.naming.Reference
 */
public Reference getReference() throws NamingException {
	// The class name comes from the runtime class, so a subclass is rebuilt as itself. The null
	// location means the factory class is loaded from the classpath. No addresses are added, so
	// the factory gets only the class name to build from.
	Reference reference = new Reference(
		this.getClass().getName(), 
		FlyweightObjectFactory.class.getName(), 
		null
	);
	return reference;
}
}
