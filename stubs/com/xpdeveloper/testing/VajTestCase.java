/*
 * Stand-in for the VajTestCase of the xpdeveloper testing kit, which no registry serves. Written
 * from this project's callers: a JUnit TestCase with a (String) constructor, and start(String[]),
 * which runs each named test class in JUnit's text runner.
 */
package com.xpdeveloper.testing;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class VajTestCase extends TestCase {
    public VajTestCase(String name) {
        super(name);
    }

    public static void start(String[] testClassNames) {
        for (int i = 0; i < testClassNames.length; i++) {
            TestRunner.main(new String[] { testClassNames[i] });
        }
    }
}
