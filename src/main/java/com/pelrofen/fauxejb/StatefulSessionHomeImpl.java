package com.pelrofen.fauxejb;

/**
 * Home for stateful sessions, kept in the home's cache.
 **/
public class StatefulSessionHomeImpl extends CachingHomeImpl {

    /**
     * Constructor that allows the superclass to set default
     * pruning frequency.
     **/
    public StatefulSessionHomeImpl(String registrationName) {
        super(registrationName);
    }

    /**
     * Constructor that allows the superclass to set pruning frequency.
     **/
    public StatefulSessionHomeImpl(String registrationName, long pruningFrequency) {
        super(registrationName, pruningFrequency);
    }

    /**
     * Add this stateful session to the map of objects managed by this
     * home.
     **/
    protected void addToCache(StatefulSessionImpl sessionBean) {
        Object key = sessionBean.sessionContext.getKey();
        addToCache(key, sessionBean);
    }

}
