/*
 * Turns an EJB Handle into a string by Java-serializing it and passing the bytes through
 * Base64.encode. It reverses that with Base64.decode and an ObjectInputStream whose first resolved
 * class must be a Handle type. A null argument, or any exception the methods catch, gives null
 * rather than an error.
 */
package com.pelrofen.fauxejb.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.ejb.Handle;

public class HandleSerializer
{
    public String handleToString(Handle handle)
    {
        // Stays null when the handle is null or writing throws IOException.
        String handleAsAString = null;

        if (handle != null)
        {
            try
            {
                ByteArrayOutputStream byteOutputStream =
                    new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream =
                        new ObjectOutputStream(byteOutputStream);
                objectOutputStream.writeObject(handle);
                byte[] handleAsByteArray = byteOutputStream.toByteArray();

                handleAsAString = new
                    String(Base64.encode(handleAsByteArray));
            }
            catch (IOException e)
            {
            }
        }

        return handleAsAString;
    }

    public Handle stringToHandle(String handleAsAString)
    {
        Handle handle = null;

        // Null in gives null out, without decoding.
        if (handleAsAString != null)
        {
            byte[] handleAsByteArray =
                Base64.decode(handleAsAString.getBytes());

            try
            {
                ObjectInputStream objectInputStream = new ObjectInputStream(
                    new ByteArrayInputStream(handleAsByteArray))
                {
                    // Per-stream flag, so only the first class resolved (the top-level object's
                    // class) is checked; classes of its fields and nested objects pass unchecked.
                    private boolean rootResolved = false;

                    protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException
                    {
                        return checkRoot(super.resolveClass(desc));
                    }

                    // Dynamic proxy classes go through the same check, so a proxy at the top of
                    // the stream must implement Handle.
                    protected Class<?> resolveProxyClass(String[] interfaces)
                        throws IOException, ClassNotFoundException
                    {
                        return checkRoot(super.resolveProxyClass(interfaces));
                    }

                    // For example, if the stream's top object is a String, the first call sets the
                    // flag, finds String is not assignable to Handle and throws
                    // InvalidClassException, which the catch below turns into a null result.
                    private Class<?> checkRoot(Class<?> resolved)
                        throws InvalidClassException
                    {
                        if (!rootResolved)
                        {
                            rootResolved = true;
                            if (!Handle.class.isAssignableFrom(resolved))
                            {
                                throw new InvalidClassException(
                                    resolved.getName(), "not a javax.ejb.Handle");
                            }
                        }
                        return resolved;
                    }
                };
                // The cast normally holds after the root check; ClassCastException is still
                // caught, giving null.
                handle = (Handle) objectInputStream.readObject();
            }
            catch (IOException e)
            {
            }
            catch (ClassCastException e)
            {
            }
            catch (ClassNotFoundException e)
            {
            }
        }

        return handle;
    }
}
