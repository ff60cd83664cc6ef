package com.pelrofen.fauxejb.util;

import com.pelrofen.fauxejb.NamingContextImpl;
import com.pelrofen.fauxejb.OffSwitch;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Command-line tool that looks up "<name>_OffSwitch" in the naming context and calls quiesce on
 * it.
 */
public class ShutdownCommand
{
    /*
     * This class provides a simple command utility to shutdown one of the services.
     *
     * The operation is initiated via the service name.
     */

    // Various Constants
    private static final int VALID_NUMBER_OF_PARAMETERS = 1;
    private static final int FIRST_PARM                 = 0;
    private static final int ZERO_VALUE                 = 0;
    private static final String SLASH                   = "/";
    private static final String USER_HELP_REQUEST       = "?";
    private static final String STD_ERROR_MSG           = "The shut down of the service did not complete.";
    private static final String EXCEPTION_ERROR_PREFIX  = "Exception specifics: ";

    // Flag to determing if the user requested help
    private static boolean helpRequested = false;

    private ShutdownCommand()
    {
        // Private constructor
    }

    /**
     * Prints the failure line unless help was asked for, then the usage syntax.
     */
    private static void displayHelp()
    {
        // Only display standard error if help was not requested
        if (helpRequested == false)
        {
            System.out.println(STD_ERROR_MSG);
        }

        // Provide the syntax
        System.out.println("\n");
        System.out.println("usage:\t"  + "java "+ ShutdownCommand.class.getName() + " [registeredName]");
    }


    /*
     * This method validates that the number of parameters is the required one
     * and the content of any required parameters.
     */
    private static void editParameter(String[] args)
                               throws IllegalArgumentException
    {
        /*
         * If the user requested help, the number of parameters
         * will be one and the parameter a question mark.
         */
        if (args.length == VALID_NUMBER_OF_PARAMETERS)
        {
            // A lone "?" means help, not a service name; the flag is set before throwing so
            // displayHelp skips the error line.
            if (args[FIRST_PARM].equals(USER_HELP_REQUEST))
            {
                helpRequested = true;
                throw new IllegalArgumentException();
            }
        }

        /*
         * Now validate the number of required parameters and the
         * content (i.e. Not zero length)
         */
        if ((args.length != ZERO_VALUE) && (args[FIRST_PARM].length() != ZERO_VALUE))
        {
        	return;
        }

        System.out.println("No registrationName parameter value supplied.");
        throw new IllegalArgumentException();
    }

    public static void main(String[] args)
    {
        // Install an RMI security manager if none is set
        if (System.getSecurityManager() == null)
        {
            // RMI loading of classes from a remote codebase needs a security manager, so one is
            // installed before any lookup.
            System.setSecurityManager(new RMISecurityManager());
        }

        try
        {
            editParameter(args);
        }
        catch (IllegalArgumentException e)
        {
            displayHelp();
            return;
        }

        // The parameter must identify the registered service name
        String systemName = args[FIRST_PARM] + OffSwitch.NAMING_SUFFIX;

        try
        {
            Context context = new NamingContextImpl();
            OffSwitch system = (OffSwitch) context.lookup(systemName);
            system.quiesce();

            // Advise success if we get here
            System.out.println("Termination of Home " + systemName + " was successful");
        }

        catch (NamingException e)
        {
            System.out.println("Unable to locate specified Home " + systemName);
            System.out.println(EXCEPTION_ERROR_PREFIX + e);
            System.out.println(STD_ERROR_MSG);
        }

        catch(UnmarshalException ume)
        {
            System.out.println("Termination of Home " + systemName + " failed with UnmarshallException");
            System.out.println(EXCEPTION_ERROR_PREFIX + ume);
            System.out.println(STD_ERROR_MSG);
        }

        catch(RemoteException re)
        {
            System.out.println("Termination of Home " + systemName + " failed with RemoteException");
            System.out.println(EXCEPTION_ERROR_PREFIX + re);
            System.out.println(STD_ERROR_MSG);
        }

        catch (Exception e)
        {
            // Just in case the unexpected has occurred
            System.out.println("Termination of Home " + systemName + " failed with Exception");
            System.out.println(EXCEPTION_ERROR_PREFIX + e);
            System.out.println(STD_ERROR_MSG);
        }
     
    }
}
