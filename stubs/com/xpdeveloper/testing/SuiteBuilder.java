/*
 * Stand-in for the SuiteBuilder of the xpdeveloper testing kit, which no registry serves. Written
 * from this project's callers: buildTest(Class) gives a TestSuite filled by calling each public
 * static addXxx(TestSuite) method of that class.
 */
package com.xpdeveloper.testing;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SuiteBuilder {
    public static Test buildTest(Class suiteClass) {
        TestSuite suite = new TestSuite(suiteClass.getName());
        Method[] methods = suiteClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            Class[] types = method.getParameterTypes();
            if (method.getName().startsWith("add") && Modifier.isStatic(method.getModifiers())
                    && types.length == 1 && types[0] == TestSuite.class) {
                try {
                    method.invoke(null, new Object[] { suite });
                } catch (Exception e) {
                    throw new RuntimeException(method.getName() + " failed", e);
                }
            }
        }
        return suite;
    }
}
