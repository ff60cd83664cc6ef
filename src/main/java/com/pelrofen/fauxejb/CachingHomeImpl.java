package com.pelrofen.fauxejb;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.naming.Context;

import org.apache.log4j.Category;

/**
 * An EJBHome that caches EJBObjects in a Hashtable keyed by primary key. Each instance starts its
 * own pruner thread, which drops entries not read for longer than the expiry.
 */
public class CachingHomeImpl implements EJBHome {
    /**
     * This is a helper class for putting a little housekeeping information
     * in the cache.  We wrap the EJBObject in this class to preserve
     * the metadata. This delegate only has package level visibility so
     * client code cannot directly instantiate a CacheEntry
     */
    class CacheEntry {
        private EJBObject object = null;
        /**
         * Set at creation and refreshed by every getObject call, so reading an entry keeps it
         * alive.
         */
        private java.util.Date lastReferencedDate = new java.util.Date();

        CacheEntry(EJBObject aObject) {
            super();
            object = aObject;
        }
        public EJBObject getObject() {
            updateLastReferencedDate();
            return object;
        }
        public java.util.Date getLastReferencedDate() {
            return lastReferencedDate;
        }
        protected void updateLastReferencedDate() {
            lastReferencedDate = new java.util.Date();
        }
    }

    /**
     * This is a class to handle pruning the hashtable cache of old entry-
     * beans.  When the cache is instantiated, a new CachePrunerDaemon is
     * spawned to run periodically in a daemon thread.  It will periodically
     * check the cache and remove any objects that are not active
     */
    static class CachePrunerDaemon extends Thread {
        private boolean isDone = false;
        /**
         * These defaults are always overwritten by the constructor arguments.
         */
        private long pruneFrequency = PRUNE_DEFAULTS;
        private long referenceExpiry = PRUNE_DEFAULTS;
        /**
         * Weak, so a home that nothing else uses can be collected and finalized.
         */
        private final java.lang.ref.WeakReference home;
        CachePrunerDaemon(CachingHomeImpl actualHome, long cacheFrequency, long expiry) {
            super();
            this.home = new java.lang.ref.WeakReference(actualHome);
            // A daemon thread, so the pruner never keeps the JVM running on its own.
            setDaemon(true);
            this.pruneFrequency = cacheFrequency;
            this.referenceExpiry = expiry;
        }
        void setDone(boolean isDone) {
            this.isDone = isDone;
        }
        public void run() {
            // Prunes before sleeping, so the first pass runs as soon as the thread starts. The
            // flag is checked only between passes, so a stop request waits out the current sleep.
            // Once the home has been collected, the thread ends.
            while (!isDone) {
                try {
                    CachingHomeImpl actualHome = (CachingHomeImpl) home.get();
                    if (actualHome == null) {
                        break;
                    }
                    actualHome.pruneCache(referenceExpiry);
                    // dropped before sleeping, so the home stays collectable meanwhile
                    actualHome = null;
                    Thread.sleep(pruneFrequency);
                } catch (InterruptedException e) {
                    if (com.pelrofen.fauxejb.Debug.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private String registrationName = null;
    private Context initialContext = null;
    /**
     * Used as milliseconds by Thread.sleep and in the age comparison: 600000.
     */
    private static final long PRUNE_DEFAULTS = 10 * 60 * 1000; // 10 minutes
    private Hashtable cache = new Hashtable();
    private CachePrunerDaemon pruner = null;

    public CachingHomeImpl(String regName) {
        this(regName, PRUNE_DEFAULTS);
    }
    /**
     * Creates a new instance of this class and initializes it
     * @param regName The name this home will be registered under
     * @param pruneFrequency The amount of time to pause between executions
     * of the pruner thread; it is also used as the reference expiry.  If this value
     * is less than or equal to zero, the default is used. The built-in pruner thread
     * will run in the background as an daemon thread of the jvm
     */
    public CachingHomeImpl(String regName, long pruneFrequency) {
        // With one value, the same number is both the sleep interval and the expiry. For example,
        // 30000 prunes every 30 s and drops entries idle for more than 30 s.
        this(regName, pruneFrequency, pruneFrequency);
    }
    /**
     * Creates a new instance of this class and initializes it
     * @param regName The name this home will be registered under
     * @param pruneFrequency The amount of time to pause between executions
     * of the pruner thread.  If this value is less than or equal to zero,
     * the default is used. The built-in pruner thread will run in the background
     * as an daemon thread of the jvm
     * @param expiry The amount of time the pruner thread will let a
     * reference sit in the cache before removing it. If this value is less than
     * or equal to zero, the default is used.
     */
    public CachingHomeImpl(String regName, long pruneFrequency, long expiry) {
        super();
        this.registrationName = regName;
        // Each value falls back to 600000 on its own. For example, (0, 5000) gives a sleep of
        // 600000 and an expiry of 5000.
        if (pruneFrequency <= 0) {
            pruneFrequency = PRUNE_DEFAULTS;
        }
        if (expiry <= 0) {
            expiry = PRUNE_DEFAULTS;
        }
        // The pruner starts before any subclass constructor body runs. At that point the cache is
        // still empty.
        pruner = new CachePrunerDaemon(this, pruneFrequency, expiry);
        pruner.start();
    }
    /**
     * A null key throws NullPointerException. Adding under an existing key replaces the entry and
     * restarts its age.
     */
    protected void addToCache(Object key, javax.ejb.EJBObject value) {
        Category category = Category.getInstance(this.getClass());
        category.debug("adding new item [" + key.toString() + "] to the cache");
        cache.put(key,new CacheEntry(value));
    }
    /**
     * Asks the pruner to stop after its current sleep.
     */
    public void finalize() throws Throwable {
        pruner.setDone(true);
        super.finalize();
    }
    /**
     * Returns null when the key is absent or already pruned. A hit refreshes the entry's
     * last-referenced time. A null key throws NullPointerException.
     */
    EJBObject findEJBObjectFromCache(Serializable key) {
        EJBObject value = null;
        CacheEntry entry = (CacheEntry) cache.get(key);
        if (entry != null) {
            value = entry.getObject();
        }
        return value;

    }
    public EJBMetaData getEJBMetaData() throws RemoteException {
        return null;
    }
    public HomeHandle getHomeHandle() throws RemoteException {
        return null;
    }
    public Context getInitialContext() {
        if (initialContext == null) {
            initialContext = new NamingContextImpl();
        }
        return initialContext;
    }
    public String getRegistrationName() {
        return registrationName;
    }
    /**
     * Subclasses may override this method to look up the debug status
     * from whereever they want
     * @return boolean
     */
    protected boolean isDebug() {
        // Reads the static flag, which is taken once from a system property at class load.
        return com.pelrofen.fauxejb.Debug.isDebug;
    }
    /**
     * Checks the cache and removes all objects that are not active.
     */
    private void pruneCache(long expiry) {
        java.util.Date now = new java.util.Date();
        long pruneDate = now.getTime();
        int count = 0;
        for (Enumeration e = cache.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            // get the object from the cache and see how old it is
            // if it is too old, remove it from the cache
            CacheEntry entry = (CacheEntry) cache.get(key);
            // Removal requires the idle time to strictly exceed the expiry. With an expiry of
            // 600000, an entry read 600000 ms ago stays and one read 600001 ms ago is removed.
            if (expiry < (pruneDate - entry.getLastReferencedDate().getTime())) {
                cache.remove(key);
                count++;
            }
        }
        if (com.pelrofen.fauxejb.Debug.isDebug) {
            System.out.println(this.getClass().getName() + " pruning " + count + " items from the cache...");
        }
    }
    public void remove(Object k) throws RemoteException, RemoveException {
    }
    public void remove(Handle handle) throws RemoteException, RemoveException {
    }
    public void setInitialContext(Context context) {
        initialContext = context;
    }
}
