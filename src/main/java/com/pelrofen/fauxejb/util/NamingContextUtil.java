package com.pelrofen.fauxejb.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

/**
 * Utility class to construct a naming context.  The advantage of using this
 * class is that it retries for the jndi.properties in the same classloader,
 * ensuring that one reads the jndi.property that matches the configuration
 * in which the code is executed.
 */
public class NamingContextUtil
{
    public static Context createInitialContext()
        throws NamingException
    {
        return new InitialContext(getProperties());
    }

    /**
     * As above, but creates the initial directory context.
     */
    public static Context createInitialDirContext()
            throws NamingException
    {
        return new InitialDirContext(getProperties());
    }

    public static Properties getProperties()
    {
        /*
         * For use in a single classloader framework, we MUST read the properties
         *  from whatever classloader loaded this class.
         */
        ClassLoader classLoader = NamingContextUtil.class.getClassLoader();

        // System properties act as defaults: keys in jndi.properties override them, and absent
        // keys fall back to them.
        Properties properties =
                new Properties(System.getProperties());
        try
        {
            // Returns null when no jndi.properties is visible to this loader, leaving only system
            // properties.
            InputStream inputStream =
                    classLoader.getResourceAsStream("jndi.properties");
            if (inputStream != null)
            {
                try
                {
                    properties.load(inputStream);
                }
                finally
                {
                    inputStream.close();
                }            
            } // System properties will be used
        }
        catch (IOException ioe)
        {
            // System properties will be used
        }
    
        return properties;
    }

}
