package com.pelrofen.fauxejb.util;

/**
 * Base64 encoding and decoding of byte arrays, as HandleSerializer uses them. The work is done by
 * java.util.Base64.
 */
public class Base64
{
    public static byte[] encode(byte[] data)
    {
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * Data that is not Base64 gives an empty array rather than an exception, so HandleSerializer
     * reads no object from it and returns null.
     */
    public static byte[] decode(byte[] data)
    {
        try
        {
            return java.util.Base64.getDecoder().decode(data);
        }
        catch (IllegalArgumentException e)
        {
            return new byte[0];
        }
    }
}
