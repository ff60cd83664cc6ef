package com.pelrofen.fauxejb.jndi;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.directory.DirContext;
import javax.naming.spi.NamingManager;
import javax.naming.spi.ObjectFactory;

import org.apache.log4j.Category;

public class DirContextFactory implements ObjectFactory {

    /**
     * Obtain the context referenced by the reference object.
     *
     * @param	referenceObject  The object with which the creation of this instance is concerned.
     * @param	name			     The name that is associated with this instance. Used for logging and error messages.
     * @param	context			     The context to which is associated the name of this instance.
     * @param	environmentMap   The hashtable containing the parameter name-value pairs.
     * @return  an instance of the context.
     **/
    public Object getObjectInstance(Object referenceObject, Name name, Context context, Hashtable environmentMap)
        throws Exception {

        Category log = Category.getInstance(getClass());
        if (log.isInfoEnabled())
            log.info("Creating a context factory named " + "\"" + name.toString() + "\"");

        DirContext activeDirContext = null;

        // make a HashTable to hold the singular name-value pairs that
        // we will detect in the Reference object.

        if (referenceObject instanceof Reference) {
            Reference jndiContextReference = (Reference) referenceObject;
            Hashtable hashTable = new Hashtable();
            // the INITIAL FACTORY is the class name of the reference.
            hashTable.put(Context.INITIAL_CONTEXT_FACTORY, jndiContextReference.getClassName());

            // key => parameter, value => object that represents the parameter.
            for (Enumeration refAddrEnum = jndiContextReference.getAll(); refAddrEnum != null && refAddrEnum.hasMoreElements(); ) {
                RefAddr refAddr = (RefAddr) refAddrEnum.nextElement();
                hashTable.put(refAddr.getType(), refAddr.getContent());
            }

            // the provider url names the context that we wish to activate here.
            String providerUrl = (String) hashTable.get(Context.PROVIDER_URL);

            if (providerUrl == null || providerUrl.trim().length() == 0 || providerUrl.indexOf(":") < 0) {
                throw new OperationNotSupportedException("Invalid provider url: " + providerUrl);
            }

            String protocol = providerUrl.substring(0, providerUrl.indexOf(":"));

            // get the URL context for the protocol of the provider url,
            // using the environment built from the reference.
            Context intermediateJNDICtx =
                NamingManager.getURLContext(protocol, hashTable);
            if (intermediateJNDICtx == null) {
                throw new OperationNotSupportedException("No URL context for provider url: " + providerUrl);
            }

            // now lookup the url in this intermediate context
            // and this will produce a context appropriate for the one
            // that was defined using the url.
            activeDirContext = (DirContext) intermediateJNDICtx.lookup(providerUrl);
        }
        // if the object instance is not found for this name, throw an exception.
        if (activeDirContext == null) {
            throw new NameNotFoundException("could not find a context for name: " + name);
        }


        return activeDirContext;
    }
}
