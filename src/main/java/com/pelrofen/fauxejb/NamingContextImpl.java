package com.pelrofen.fauxejb;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.Name;

import org.apache.log4j.Category;

/** 
 * This class implements the Context interface and can be used anywhere Context is
 * required.  If you wish to return RMI objects (Remotes) from the lookup method,
 * these must be bound by calling rebind.
 */
public class NamingContextImpl implements javax.naming.Context {
    /**
     * Shared by every instance in the JVM. It maps a name to a cached home impl or bean. Nothing
     * in this class removes entries, so the first object built for a name is returned for the rest
     * of the run.
     */
    private static Hashtable registry = new Hashtable();
    protected static final String RMI_PROTOCOL = "rmi:";
    /**
     * Loaded on first use by getProperties and shared by all instances. setProperties replaces it
     * for every instance at once.
     */
    protected static volatile Properties properties = null;
    /**
     * Property key that getRemoteHost reads.
     */
    protected static final String REMOTE_HOST = "RemoteHost";

    /**
     * Uses the runtime class, so subclasses log under their own category.
     */
    protected Category log = Category.getInstance(this.getClass());
    /**
     * Constructor
     */
    public NamingContextImpl() {
    }
    /**
     * @see javax.naming.Context#addToEnvironment(java.lang.String, java.lang.Object)
     */
    public Object addToEnvironment(String propName, Object propVal) throws javax.naming.NamingException {
        return null;
    }
    /**
     * Allocates an impl for the given interface class name. By convention, the impl subpackage of the
     * interface's package contains impls, and the classes are named after their interfaces, with an added Impl suffix
     * @param interfaceName String
     * @return Object
     * @throws javax.naming.NamingException
     */
    private static synchronized Object allocateEJBHomeImpl(String interfaceName) throws javax.naming.NamingException {
        // Static and synchronized, and it checks the registry again. Two threads that both miss in
        // findOrAllocateEJBHomeImpl therefore create only one impl.
        Object impl = registry.get(interfaceName);
        if (impl == null) {
            String packageName = "";
            String simpleClassName = "";
            int lastDotIndex = interfaceName.lastIndexOf(".");
            // A name with no dot leaves the package and class name empty. The class tried is then
            // ".impl.Impl", which cannot be loaded, so lookup fails with a NamingException.
            if (lastDotIndex >= 0) {
                packageName = interfaceName.substring(0,lastDotIndex);
                simpleClassName = interfaceName.substring(lastDotIndex+1);
            }
            try {
                // For example, "com.acme.AccountHome" becomes "com.acme.impl.AccountHomeImpl".
                String className = packageName + "." + "impl" + "." + simpleClassName + "Impl";
                Class implClass = Class.forName(className);
                // The impl class needs an accessible no-argument constructor. Otherwise
                // InstantiationException or IllegalAccessException becomes a NamingException.
                impl = implClass.newInstance();
                // Cached under the requested name, so every later lookup returns this same
                // instance.
                registry.put(interfaceName,impl);
            } catch (java.lang.NoSuchMethodError e) {
                throw new javax.naming.NamingException(e.toString());
            } catch (ClassNotFoundException e) {
                throw new javax.naming.NamingException(e.toString());
            } catch (InstantiationException e) {
                throw new javax.naming.NamingException(e.toString());
            } catch (IllegalAccessException e) {
                throw new javax.naming.NamingException(e.toString());
            }
        }
        return impl;
    }
    /**
     * @see javax.naming.Context#bind(java.lang.String, java.lang.Object)
     */
    public void bind(String name, java.lang.Object obj) throws javax.naming.NamingException {
        // Binding behaves exactly like rebind, so an existing binding with the same name is
        // replaced.
        rebind(name, obj);
    }
    /**
     * @see javax.naming.Context#bind(javax.naming.Name, java.lang.Object)
     */
    public void bind(javax.naming.Name name, java.lang.Object obj) throws javax.naming.NamingException {
    }
    /**
     * @see javax.naming.Context#close()
     */
    public void close() throws javax.naming.NamingException {
    }
    /**
     * @see javax.naming.Context#composeName(java.lang.String, java.lang.String)
     */
    public String composeName(String name, String prefix) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#composeName(javax.naming.Name, javax.naming.Name)
     */
    public javax.naming.Name composeName(javax.naming.Name name, javax.naming.Name prefix) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#createSubcontext(java.lang.String)
     */
    public javax.naming.Context createSubcontext(String name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#createSubcontext(javax.naming.Name)
     */
    public javax.naming.Context createSubcontext(javax.naming.Name name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#destroySubcontext(java.lang.String)
     */
    public void destroySubcontext(String name) throws javax.naming.NamingException {
    }
    /**
     * @see javax.naming.Context#destroySubcontext(javax.naming.Name)
     */
    public void destroySubcontext(javax.naming.Name name) throws javax.naming.NamingException {
    }

    protected Object findOrAllocateEJBHomeImpl(String className) throws javax.naming.NamingException {
        // Unsynchronized fast path. A miss goes through the synchronized allocateEJBHomeImpl,
        // which checks again.
        Object impl = registry.get(className);
        if (impl == null) {
            impl = allocateEJBHomeImpl(className);
        }
        return impl;
    }
    /**
     * @see javax.naming.Context#getEnvironment()
     */
    public java.util.Hashtable getEnvironment() throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#getNameInNamespace()
     */
    public String getNameInNamespace() throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#getNameParser(java.lang.String)
     */
    public javax.naming.NameParser getNameParser(String name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#getNameParser(javax.naming.Name)
     */
    public javax.naming.NameParser getNameParser(Name name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * Loads a mapping of context names to URLs from the context.properties resource we use for all
     * contexts. This also loads and merges any jvm-wide settings.
     */
    public Properties getProperties() {
        // Built once per JVM and reused afterwards. Calling setProperties first skips loading the
        // resource and the file entirely.
        if (properties == null) {
            // Filled in a local and published only when complete, so a concurrent first lookup
            // never sees a half-loaded mapping.
            Properties props = new Properties();
            java.io.InputStream mapStream = null;
            try {
                // try to get the context property file as a resource stream from our jar
                // A relative resource name, so the file is found in this class's own package path.
                // A missing resource is not an error.
                mapStream = NamingContextImpl.class.getResourceAsStream("context.properties");
                try {
                    if (mapStream != null) {
                        props.load(mapStream);
                    }
                } finally {
                    if (mapStream != null) {
                        mapStream.close();
                        mapStream = null;
                    }
                }
                // then, look for it as a file in jvm-wide property
                String fileName = System.getProperty("com.pelrofen.fauxejb.context.properties");
                // A blank or unset property skips the file. A path that does not exist or is not a
                // regular file is ignored as well.
                if (fileName != null && fileName.trim().length() > 0) {
                    File file = new File(fileName);
                    if (file.exists() && file.isFile()) {
                        mapStream = new FileInputStream(file);
                        // Wraps the packaged entries as defaults, so file values override them
                        // while getProperty still falls back to the packaged values.
                        props = new Properties(props);
                        try {
                            props.load(mapStream);
                        } finally {
                            mapStream.close();
                        }
                    }
                }
            } catch (IOException e) {
                // ignored; whatever was loaded so far is used
            }
            properties = props;
        }
        return properties;
    }

    protected String getRemoteHost() {
        String remoteHost = null;
        Properties props = getProperties();
        // getProperties never returns null unless a subclass overrides it, so normally a missing
        // RemoteHost entry yields "localhost".
        if (props == null) {
            try {
                remoteHost = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
            }
        } else {
            remoteHost = props.getProperty(REMOTE_HOST);
        }
        if (remoteHost == null) {
            remoteHost = "localhost";
        }
        return remoteHost;
    }
    /**
     * @see javax.naming.Context#list(java.lang.String)
     */
    public javax.naming.NamingEnumeration list(String name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#list(javax.naming.Name)
     */
    public javax.naming.NamingEnumeration list(Name name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#listBindings(java.lang.String)
     */
    public javax.naming.NamingEnumeration listBindings(String name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#listBindings(javax.naming.Name)
     */
    public javax.naming.NamingEnumeration listBindings(Name name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#lookup(java.lang.String)
     */
    public Object lookup(String jndiName) throws javax.naming.NamingException {
        if (log.isInfoEnabled()) {
            log.info("Looking up name \"" + jndiName + "\"");
        }
        Object result = null;
        // A null name skips every branch and ends in "Name not found: null".
        if (jndiName != null) {
            // The order matters: a cached entry wins over the properties mapping, which wins over
            // building a local impl.
            if (registry.containsKey(jndiName)) {
                result = registry.get(jndiName);
            } else if (getProperties().containsKey(jndiName)) {
                String url = getProperties().getProperty(jndiName);
                // The property value only selects the protocol. The RMI lookup itself uses the
                // JNDI name, at the RemoteHost setting's registry.
                if (url.startsWith("rmi://")) {
                    result = lookupFromRMI(jndiName);
                } else if (url.startsWith("proxy://")) {
                    result = lookupFromAnotherContext(jndiName, url.substring(8));
                } else if (url.startsWith("bean://")) {
                    result = lookupBean(jndiName, url.substring(7));
                }
            } else {
                // a local impl
                result = findOrAllocateEJBHomeImpl(jndiName);
            }
        }
        // Also covers a null returned by any of the branches above.
        if (result == null) {
            throw new javax.naming.NamingException("Name not found: " + jndiName);
        }
        return result;
    }
    /**
     * @see javax.naming.Context#lookup(javax.naming.Name)
     */
    public java.lang.Object lookup(javax.naming.Name name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * Called from the lookup method when a bean:// protocol is detected
     */
    protected Object lookupBean(String jndiName, String beanName) throws javax.naming.NamingException {
        try {
            Object bean = Beans.instantiate(getClass().getClassLoader(), beanName);
            // the first bean stored wins, so concurrent first lookups of a name share it
            Object cached = registry.putIfAbsent(jndiName, bean);
            return cached == null ? bean : cached;
        } catch (ClassNotFoundException e) {
            throw new javax.naming.NamingException(e.toString());
        } catch (IOException e) {
            throw new javax.naming.NamingException(e.toString());
        }
    }
    /**
     * Called from the lookup method when there is a property that indicates that we should
     * look in an initial context configured by a separate properties resource
     * @param remoteName the name under which our object will be found
     * @param localName the resource name of the properties for the other context
     * @return java.lang.Object
     * @throws javax.naming.NamingException
     */
    protected Object lookupFromAnotherContext(String remoteName, String localName) throws javax.naming.NamingException {
        Properties p = new Properties();
        java.io.InputStream mapStream = null;
        try {
            // Class-loader resource names are absolute within the classpath. A missing resource
            // leaves the Properties empty, and InitialContext then uses the JVM's default
            // environment. Nothing here is cached, so every call builds a new context.
            mapStream = getClass().getClassLoader().getResourceAsStream(localName);
            try {
                if (mapStream != null) {
                    p.load(mapStream);
                }
                javax.naming.Context ctx = new InitialContext(p);
                try {
                    return ctx.lookup(remoteName);
                } finally {
                    ctx.close();
                }
            } finally {
                if (mapStream != null) {
                    mapStream.close();
                    mapStream = null;
                }
            }
        } catch (IOException e) {
            throw new javax.naming.NamingException(e.toString());
        }
    }
    /**
     * Called from the lookup method when we know that an rmi host has been supplied
     */
    protected Object lookupFromRMI(String jndiName) throws javax.naming.NamingException {
        Object remote = null;
        try {
            // The name is looked up in the registry that the RemoteHost setting names, for example
            // "rmi://localhost:1100/Name"; with no RemoteHost, on localhost's default port.
            remote = Naming.lookup(RMI_PROTOCOL + "//" + getRemoteHost() + "/" + jndiName);
        } catch (java.rmi.UnknownHostException e) {
            throw new javax.naming.NamingException(e.toString());
        } catch (MalformedURLException e) {
            throw new javax.naming.NamingException(e.toString());
        } catch (NotBoundException e) {
            throw new javax.naming.NamingException(e.toString());
        } catch (RemoteException e) {
            throw new javax.naming.NamingException(e.toString());
        }
        return remote;
    }
    /**
     * @see javax.naming.Context#lookupLink(java.lang.String)
     */
    public Object lookupLink(String name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#lookupLink(javax.naming.Name)
     */
    public Object lookupLink(Name name) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#rebind(java.lang.String, java.lang.Object)
     */
    public void rebind(String name, java.lang.Object obj) throws javax.naming.NamingException {
        // Only java.rmi.Remote objects can be bound; anything else becomes a NamingException.
        // Binding goes to the RMI registry, not to the in-memory map that lookup checks first.
        if (name != null && obj != null) {
            try {
                // we should have a RMI stub here
                java.rmi.Remote rmiStub = (java.rmi.Remote) obj;
                // ensure that we're not bound to 'localhost'
                String hostName = InetAddress.getLocalHost().getHostName();
                // bind the object
                Naming.rebind("//" + hostName + "/" + name, rmiStub);
            } catch (ClassCastException e) {
                throw new javax.naming.NamingException("Can only bind Remote objects in the BOS Context: " + obj.getClass().getName());
            } catch (java.rmi.RemoteException e) {
                throw new javax.naming.NamingException(e.toString());
            } catch (MalformedURLException e) {
                throw new javax.naming.NamingException(e.toString());
            } catch (java.net.UnknownHostException e) {
                throw new javax.naming.NamingException(e.toString());
            }
        } else {
            throw new javax.naming.NamingException("Invalid bind request; both arguments must be non-null");
        }
    }
    /**
     * @see javax.naming.Context#rebind(javax.naming.Name, java.lang.Object)
     */
    public void rebind(javax.naming.Name name, java.lang.Object obj) throws javax.naming.NamingException {
    }
    /**
     * @see javax.naming.Context#removeFromEnvironment(java.lang.String)
     */
    public Object removeFromEnvironment(String propName) throws javax.naming.NamingException {
        return null;
    }
    /**
     * @see javax.naming.Context#rename(java.lang.String, java.lang.String)
     */
    public void rename(String oldName, String newName) throws javax.naming.NamingException {
    }
    /**
     * @see javax.naming.Context#rename(javax.naming.Name, javax.naming.Name)
     */
    public void rename(javax.naming.Name oldName, javax.naming.Name newName) throws javax.naming.NamingException {
    }
    /**
     * This is useful if a test can set up the properties it wants to use to the static settings all
     * instances of NamingContextImpls will use
     */
    public void setProperties(Properties someProperties) {
        // Rejecting null keeps the static properties non-null once set, which getRemoteHost and
        // lookup rely on.
        if (someProperties == null) {
            throw new IllegalArgumentException("The input properties cannot be null");
        }
        properties = someProperties;
    }
    /**
     * @see javax.naming.Context#unbind(java.lang.String)
     */
    public void unbind(String name) throws javax.naming.NamingException {
        if (name == null) {
            throw new javax.naming.NamingException("Invalid unbind request; name must not be null");
        }
        try {
            // Uses the same "//host/name" form as rebind, so a name bound there is removed. An
            // unknown name gives NameNotFoundException.
            String hostName = InetAddress.getLocalHost().getHostName();
            Naming.unbind("//" + hostName + "/" + name);
        } catch (NotBoundException e) {
            throw new javax.naming.NameNotFoundException(e.toString());
        } catch (java.rmi.RemoteException e) {
            throw new javax.naming.NamingException(e.toString());
        } catch (MalformedURLException e) {
            throw new javax.naming.NamingException(e.toString());
        } catch (java.net.UnknownHostException e) {
            throw new javax.naming.NamingException(e.toString());
        }
    }
    /**
     * @see javax.naming.Context#unbind(javax.naming.Name)
     */
    public void unbind(javax.naming.Name name) throws javax.naming.NamingException {
    }
}
