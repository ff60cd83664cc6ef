package com.pelrofen.fauxejb;

/**
 * Debug class to access the debug switch
 */
class Debug {
    /**
     * True only when the system property equals "true", ignoring case. It is read once at class
     * load; later property changes are not seen, but the field can be assigned directly.
     */
    public static boolean isDebug = Boolean.getBoolean("com.pelrofen.fauxejb.debug");
}
