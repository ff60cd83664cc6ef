package com.pelrofen.fauxejb;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * The context for a stateful session bean is known as 
 * its primary key.
 **/
public class StatefulSessionKey implements Serializable {

    /**
     * The date and time in which this object was created.
     **/
    private Date date = new Date();
    
    /**
     * The name of the host on which this object's original 
     * invocation was executed.
     **/
    private String localHost = "localhost"; 
    
    /**
     * A random number as a double that combines with the date so 
     * that the primary key becomes more unique.
     **/
    private double random = 0;
    
    /**
     * Creates a key from the current time, a random number and the
     * local host name.
     **/
    public StatefulSessionKey() {
        this.random = Math.random();

        try {
            localHost = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException uhe) {}
    } 
    
    /**
     * Two keys are equal when their date, host name and random
     * number are equal.
     **/
    public boolean equals(Object object) {
        if ((object != null) && (object instanceof StatefulSessionKey)) {
            StatefulSessionKey thatObject = (StatefulSessionKey) object;
            if ((this.date.equals(thatObject.date)) && 
                (this.localHost.equals(thatObject.localHost)) && 
                (this.random == thatObject.random)) {
                return true;
            }        
        } 
        return false;
    }
    
    /**
     * The hashcode is derived from the same fields as equals.
     **/
    public int hashCode() {
        return this.date.hashCode() & this.localHost.hashCode() & Double.valueOf(this.random).hashCode();
    }
    
    /**
     * {@inheritDoc}
     *
     * For the stateful session key, I will produce a human-readable key 
     * for debugging.
     **/
    public String toString() {
        StringBuffer sb = new StringBuffer(this.localHost).append('-').append(this.date.getTime()).append('-').append(this.random);
        return sb.toString();
    }

}
