package com.pelrofen.fauxejb;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * This class implements both the InitialContextFactory and the ObjectFactory interfaces.
 * Only one instance will be created and returned for any invocation of getInitialContext().
 * In this way, this class helps manage the singletons in the application.
 */
public class NamingContextFactoryImpl implements javax.naming.spi.InitialContextFactory, ObjectFactory {
    /**
     * One context is shared by every caller, and the environment passed in is ignored.
     * NamingContextImpl keeps its registry and properties static, so all its instances see the
     * same bindings anyway.
     */
    private static Context initialContext = new NamingContextImpl();
    public Context getInitialContext(Hashtable hashtable) throws javax.naming.NamingException {
        return initialContext;
    }
    public Object getObjectInstance(Object object, Name name, Context context, java.util.Hashtable hashtable) throws java.lang.Exception {
        // Always null, so this factory resolves no references.
        return null;
    }
}
