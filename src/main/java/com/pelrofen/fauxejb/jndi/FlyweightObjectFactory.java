package com.pelrofen.fauxejb.jndi;

import java.beans.Beans;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import org.apache.log4j.Category;

public class FlyweightObjectFactory implements ObjectFactory {

    // the cache that will contain the objects that are currently created
    private static Hashtable cache =  new Hashtable();

    /**
     * This will obtain a cached version of an object.
     *
     * @param   referenceObject  The reference object from which this instance is being crafted.
     * @param   name			 The name that is associated with this instance.
     * @param	context			 The context that contains this one.
     * @param	environmentMap	 The hashtable containing the parameter name-value pairs.
     * @return  the named object whose name is the one that was requested by the method call.
     **/
    public Object getObjectInstance(Object referenceObject, Name name, Context context, Hashtable environmentMap)
        throws Exception {

        Category log = Category.getInstance(this.getClass());

        if (log.isInfoEnabled())
            log.info("Creating an object instance for name \"" + name.toString() + "\"");

        // this will be the object returned. It is taken from
        // the cache, or recreated if the name is not in
        // the cache.
        Object returnable = null;

        if (referenceObject instanceof Reference) {
            Reference reference = (Reference) referenceObject;
            // if the class name is the same as the name of the cached object, then
            // return the object.
            // one thread at a time, so a name first looked up by two threads gets one instance
            synchronized (cache) {
                if (cache.containsKey(name) &&
                    (reference.getClassName().equals(cache.get(name).getClass().getName()))) {
                    returnable = cache.get(name);
                } else {
                    // create an instance of the class and then cache it.
                    returnable = Beans.instantiate(getClass().getClassLoader(), reference.getClassName());
                    cache.put(name, returnable);
                }
            }
            // if the name is not tied to an object at the end
            // of this, then we don't know what to do with it.
            if (returnable == null)
                throw new NameNotFoundException("name " + name + " could not be found");


        } else {
            // if this is some other object, then we probably don't know what to do with it.
            throw new OperationNotSupportedException("Only Reference/Referenceable objects are supported");
        }

        return returnable;
    }

}
