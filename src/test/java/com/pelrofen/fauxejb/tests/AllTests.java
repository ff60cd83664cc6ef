package com.pelrofen.fauxejb.tests;

import com.xpdeveloper.testing.SuiteBuilder;
import com.xpdeveloper.testing.VajTestCase;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Regroups all the JUnit tests into a single suite.
 */
public class AllTests extends VajTestCase {
  /**
   * The class literal is held once so that main and suite both name this suite from one constant.
   */
  private static final Class THIS_CLASS = AllTests.class;
/**
 * Constructor the JUnit TestCase.
 * 
 * @param	msg	java.lang.String
 */
public AllTests(String msg) {
	super(msg);
}
/** 
 * Adds the TestEntityImpl suite to the given suite.
 */
public static void addTestEntityImpl(TestSuite suite) {
	
	// This delegates to the test class's own suite(), so new test methods there need no change
	// here.
	suite.addTest(TestEntityImpl.suite());
}
/** 
 * Adds the TestNamingContextImpl suite to the given suite.
 */
public static void addTestNamingContextImpl(TestSuite suite) {

	suite.addTest(TestNamingContextImpl.suite());
}
/** 
 * Adds the TestStatefulSessionImpl suite to the given suite.
 */
public static void addTestStatefulSessionImpl(TestSuite suite) {

	suite.addTest(TestStatefulSessionImpl.suite());
}
/** 
 * Adds the TestHandleSerializer suite to the given suite.
 */
public static void addTestHandleSerializer(TestSuite suite) {

	suite.addTest(TestHandleSerializer.suite());
}
/** 
 * Adds the TestStatelessSessionHomeImpl suite to the given suite.
 */
public static void addTestStatelessSessionHomeImpl(TestSuite suite) {

	suite.addTest(TestStatelessSessionHomeImpl.suite());
}
/**
 * Runs all the JUnit tests.
 * 
 * @param	arg	String[]
 */
public static void main(String[] arg) {

	VajTestCase.start(new String[] { THIS_CLASS.getName()});
}
/**
 * Agregates tests base on their given suite
 * 
 * @return	junit.framework.TestSuite
 */
public static Test suite() {
	// Building the aggregate suite is left to SuiteBuilder, which is given only this class.
	return SuiteBuilder.buildTest(THIS_CLASS);
}
}
