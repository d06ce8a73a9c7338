package oracle.webcache.adf.cache.basiccache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.config.AFCConfig;
import oracle.webcache.adf.config.AFCConfigFactory;
import oracle.webcache.adf.util.Util;

/**
 * Implementation of a BasicCache supporting search keys.
 * <BR>
 * Cache is implemented using two data structures:
 * <PRE>
 *
 *    _objectStore:           cacheKey -> CacheObject       ( Non-null )
 *
 *    _searchKeyTable:        searchKey -> CacheSearchKeyObject ( Non-null )
 *
 *  The CacheObject class implements:
 *    - multiple searchKey objects: CacheObject -> CacheSearchKeyObject
 *  The CacheSearchKeyObject class implements:
 *    - multiple cacheObject objects: CacheSearchKeyObject -> CacheObject
 *
 *  All threads reach same CacheObject by way of direct references between
 *  CacheObject and CacheSearchKeyObject's. Threads acquire a lock on a
 *  CacheSearchKeyObject but not a CacheObject.
 *
 * @see BasicCache
 * @see CacheObject
 * @see CacheSearchKeyObject
 *
 */
public final class BasicCacheImpl implements BasicCache
{

    /**
     * Constructs a Cache given a unique name and the maximum number of
     * documents it can hold
     *
     * @param name The unique name for the Cache instance
     * @param maxNumDocuments The maximum # of documents that the cache can hold
     */
    public BasicCacheImpl(String name, int maxNumDocuments)
    {
        if(name==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00201");}
            throw new NullPointerException();
        }
        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00203",new Object[]{ name });}

        // With enforcement on, a maximum of 0 makes every put start a forced collection, which
        // fails on an empty cache.
        this._name = name;
        this._maxNumDocuments = maxNumDocuments;

        _searchKeyTable = new CacheHashMap();
        _objectStore = new CacheHashMap();

        _docIterator = null;
        _fgcFailCount = 0;

        AFCConfig afcConfig;

        try {
            afcConfig = AFCConfigFactory.getConfig();

            this._maxVGCScanDocs = afcConfig.cacheConfig.gcObjectSpan;
            // The interval is scaled by 1000 into milliseconds, e.g. 20 becomes 20000, the same as
            // the fallback.
            _VGCSleepTime = afcConfig.cacheConfig.gcInterval * 1000;
            this._enableMaxNumDocuments = afcConfig.cacheConfig.enablemaxObjectsInCache;
        } catch (Exception e) {
            // Fall back to default values
            this._maxVGCScanDocs = 100;
            _VGCSleepTime = 20000L;
            // Any exception while reading the configuration resets all three settings to defaults,
            // including ones already read.
            this._enableMaxNumDocuments = true;
        }

        _cacheStatistics = new CacheStatistics();
        _heuristics = new Heuristics(this._maxVGCScanDocs);

        // Started here and stopped only by removeCache or by an exception ending run().
        _VGCThread = new VGCThread(this);
        _VGCThread.start();

        _cacheStatistics.setCacheStartupTime();
    }


    /*********************************************************
     * Cache API methods
     *********************************************************/

    /**
     * Adds the specified (<I>cacheKey</I>,<I>cacheObject</I>) to the cache. If
     * an unexpired object exists that has the same cacheKey, then the cacheObject
     * is not added and the CacheObjectDuplicateException is thrown. An expired
     * object with the same cacheKey is replaced.
     *
     * When adding a new object, if the cache has reached its storage capacity,
     * CacheMemoryFullException is thrown.
     *
     * @param cacheKey The key by which the Cache object is identified
     * @param valueObject The object to be cached
     * @param attr The attributes of the Cache object
     *
     * @exception CacheObjectDuplicateException Thrown if the object already exists in the cache
     * @exception CacheMemoryFullException Thrown if the cache is full
     *
     */
    public synchronized void put(Object cacheKey, Object valueObject, CacheObjectAttributes attr) throws CacheObjectDuplicateException, CacheMemoryFullException
    {
        if (cacheKey==null || valueObject==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00201");}
            throw new NullPointerException();
        }
        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00200",new Object[]{ cacheKey});}

        if (attr==null)
        {
            attr = new CacheObjectAttributes();
        }

        // Check for duplicate Cache object
        CacheObject cacheObject = (CacheObject) _objectStore.get(cacheKey);

        if (cacheObject!=null)
        {
            // A not-ready object is still being stored by another put, so it is reported as a
            // duplicate even though get treats it as absent.
            if(!cacheObject.isReady()) {
                if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00209",new Object[]{ cacheKey});}
                throw new CacheObjectDuplicateException();
            }

            if(!cacheObject.isExpired()) {
                throw new CacheObjectDuplicateException();
            }

            // Object is expired - remove it from cache
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00207");}
            // This resolves to remove(Object), so replacing an expired object also counts as an
            // invalidation request.
            try {
                remove(cacheKey);
            } catch (CacheObjectNotFoundException ex) {
                // ignore exception - the object was just found above
            }
            // A removal policy that vetoed the removal keeps the expired object, so it is not replaced.
            if (_objectStore.get(cacheKey) != null) {
                throw new CacheObjectDuplicateException();
            }
            cacheObject = null;
        }

        // Get a new CacheObject and add it to cache
        // Also add it to the _searchKeyTable

        // Will try to make room for this object in cache (if necessary)
        // if none can be made, then CacheMemoryFull is thrown.
        if(maxDocumentsInCache()) {
            // A forced collection runs only when the new object would exceed the limit. If nothing
            // is freed, the put fails.
            boolean success = FGCCollectMemory();
            if (!success) {
                if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00202");}
                throw new CacheMemoryFullException();
            }
        }

        cacheObject = new CacheObject(cacheKey, valueObject, System.currentTimeMillis(), attr, this);

        // Stored before the search keys are linked. Until setReady below, get and getObjectStats
        // report it as not found, and remove leaves it in place.
        _objectStore.put(cacheKey, cacheObject);
        addSearchKeys(attr.getSearchKeys(), cacheObject);

        // mark the object as ready once it is fully stored
        cacheObject.setReady(true);
        long recordNewCacheAccessTime = System.currentTimeMillis();
        // TTL is scaled by 1000 into milliseconds, e.g. 60 becomes 60000.
        _cacheStatistics.updatePutStats(recordNewCacheAccessTime ,0L,attr.getTtl() * 1000L );

    }

    /**
     * Retrieves the cache object identified by the <I>cacheKey</I>
     *
     * @param cacheKey The key by which the Cache object is identified
     *
     * @exception CacheObjectNotFoundException Thrown if the object is not found in the Cache
     *
     */
    public Object get(Object cacheKey) throws CacheObjectNotFoundException
    {
        if (cacheKey == null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00201");}
            throw new NullPointerException();
        }
        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00209",new Object[]{ cacheKey});}

        // Get the corresponding CacheObject from _objectStore
        CacheObject cacheObject = (CacheObject) _objectStore.get(cacheKey);

        if(cacheObject==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00211",new Object[]{ cacheKey});}
            _cacheStatistics.incrementMissCount();
            throw new CacheObjectNotFoundException();
        }
        // Expired and not-ready objects are both counted as misses, like absent keys.
        if(cacheObject.isExpired()) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00205",new Object[]{ cacheKey});}
            _cacheStatistics.incrementMissCount();
            throw new CacheObjectNotFoundException();
        }
        if(!cacheObject.isReady()) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00206",new Object[]{ cacheKey});}
            _cacheStatistics.incrementMissCount();
            throw new CacheObjectNotFoundException();
        }

        // Update and return the object
        long recordNewCacheAccessTime = System.currentTimeMillis();
        // The previous last access time must be read here, before it is overwritten below.
        _cacheStatistics.updateGetStats( recordNewCacheAccessTime,cacheObject.getStats().getObjectLastAccessTime(), cacheObject.getStats().getHitCount(),true  ) ;
        cacheObject.getStats().updateObjectLastAccessTime(recordNewCacheAccessTime);

        return cacheObject.getObject();
    }


    /**
     * Retrieves all cache objects that match the specified valid <I>searchKeys</I>
     *
     * @param searchKeys The array of search keys
     * @return The iterator for the set matching the search key
     *
     * @exception BasicCacheException The Basic Cache operation failed
     *
     */
    public Iterator get(SearchKey[] searchKeys) throws BasicCacheException
    {
        if (searchKeys==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00201");}
            throw new NullPointerException();
        }
        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00209",new Object[]{ searchKeys});}

        ArrayList objectVector = processSearchKeys(searchKeys);
        return new BasicCacheIterator(objectVector);
    }


    /**
     * Removes all cache objects that match the specified valid <I>searchKeys</I>
     *
     * @param searchKeys The array of search keys
     * @return The iterator for the removed cache object keys set
     * @exception BasicCacheException The Basic Cache operation failed
     *
     */
    public Iterator remove(SearchKey[] searchKeys) throws BasicCacheException
    {
        // The request is counted even when the argument is null.
        _cacheStatistics.incrementInvRequestCount();
        if (searchKeys==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00201");}
            throw new NullPointerException();
        }
        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00230",new Object[]{ arrayToString(searchKeys," ")});}

        // A null result (an unknown key or no references) skips removal and document counting.
        ArrayList invObjectVector = processSearchKeys(searchKeys);
        if (invObjectVector != null)
        {
            int arraySize = invObjectVector.size();
            for (int i=0; i< arraySize; i++)
            {
                // The static type CacheObject selects the private overload, so there is no
                // not-found exception and no extra request count per object.
                CacheObject cacheObject = (CacheObject) invObjectVector.get(i);
                remove(cacheObject);
            }
            // update the invalidation stats
            _cacheStatistics.incrementInvDocumentCount(invObjectVector.size());

        }
        return new BasicCacheKeyIterator(invObjectVector);
    }


    /**
     * Removes the cache object
     *
     * @param cacheKey The key of the cache object to be removed
     * @exception CacheObjectNotFoundException The object is not present in the Cache
     *
     */
    public void remove(Object cacheKey) throws CacheObjectNotFoundException
    {
        _cacheStatistics.incrementInvRequestCount();
        if (cacheKey==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00201");}
            throw new NullPointerException();
        }
        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00231",new Object[]{ cacheKey});}

        // Get the corresponding CacheObject from _objectStore
        CacheObject cacheObject = (CacheObject) _objectStore.get(cacheKey);

        if (cacheObject==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00232",new Object[]{ cacheKey});}
            throw new CacheObjectNotFoundException();
        }

        // Private overload: a not-ready object or a vetoing removal policy leaves the entry in
        // place without an exception.
        remove(cacheObject);

    }

    /**
     * Retrieves the statistics objects for the Cache
     *
     * @return The statistics object
     *
     */
    public CacheStatistics getStats() {
        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00238");}
        return _cacheStatistics;
    }

    /**
     * Retrieves the statistics object for the specified cache object
     *
     * @param cacheKey The key by which the Cache object is identified
     *
     * @return The statistics object for the cache object
     *
     */
    public CacheObjectStatistics getObjectStats(Object cacheKey) throws CacheObjectNotFoundException
    {
        CacheObject cacheObject = null;

        if (cacheKey==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00201");}
            throw new NullPointerException();
        }

        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00237",new Object[]{ cacheKey});}

        cacheObject = (CacheObject) _objectStore.get(cacheKey);

        // Statistics are hidden for expired and not-ready objects, unlike getObjectAttributes
        // below, which only needs the key present.
        if(cacheObject==null)
            throw new CacheObjectNotFoundException();
        if(cacheObject.isExpired())
            throw new CacheObjectNotFoundException();
        if(!cacheObject.isReady()) {
            throw new CacheObjectNotFoundException();
        }
        return cacheObject.getStats();

    }

    /**
     * Retrieves the attributes for the specified cache object. The <I>get()</I>
     * methods in the <I>CacheObjectAttributes</I> can be used to access the object
     * expiration time, <I>searchKeys</I> etc.
     *
     * @param cacheKey The name by which the Cache object is identified
     *
     * @return The attributes of the object
     *
     * @see CacheObjectAttributes
     */
    public CacheObjectAttributes getObjectAttributes(Object cacheKey) throws CacheObjectNotFoundException
    {
        CacheObject cacheObject = null;

        if (cacheKey==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00201");}
            throw new NullPointerException();
        }

        if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00237",new Object[]{ cacheKey});}

        cacheObject = (CacheObject) _objectStore.get(cacheKey);

        if(cacheObject==null)
            throw new CacheObjectNotFoundException();

        // Returned even for expired or not-ready objects.
        return cacheObject.getAttributes();
    }


    /**
     * Removes the cache instance
     */
    public void removeCache()
    {
        // The cache cannot be used afterwards, because every method that reads these maps would
        // find null.
        _searchKeyTable = null;
        _objectStore = null;
        // The interrupt ends run() through sleep. If a collection is in progress, the thread stops
        // at its next sleep.
        _VGCThread.interrupt(); //stop garbage collection on this thread


    }


    /*********************************************************
     * Private methods used by the class
     *********************************************************/

    /**
     * Removes a CacheObject from the cache
     *
     * @param cacheObject The cache object to remove
     */
    private void remove(CacheObject cacheObject)
    {
        RemovalPolicy rPolicy = cacheObject.getRemovalPolicy();
        boolean cleanupSuccessful = true;

        if (cacheObject==null) {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-002111",new Object[]{ cacheObject.getCacheKey()});}
            return;
        }

        // Objects still being stored by put are left alone.
        if (!cacheObject.isReady())
        {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00209",new Object[]{ cacheObject.getCacheKey()});}
            return;
        }

        // give the removal policy a chance to do its cleanup and
        // allow veto of removal
        if (rPolicy != null)
        {
            // Cleanup may veto. On false, both maps and the statistics stay unchanged.
            cleanupSuccessful = rPolicy.cleanup(cacheObject);
        }

        if (!cleanupSuccessful)
        {
            return;
        }

        // update remove stats
        long recordNewCacheAccessTime = System.currentTimeMillis();
        // Statistics are recorded before the entry leaves _objectStore.
        _cacheStatistics.updateRemoveStats(recordNewCacheAccessTime,cacheObject.getStats().getObjectLastAccessTime(),cacheObject.getStats().getHitCount(),false,cacheObject.getExpirationTime());

        // Remove the object from _objectStore
        _objectStore.remove(cacheObject.getCacheKey());

        // Remove the object's references from its search keys
        CacheSearchKeyObject cacheSearchKeyObject;
        Iterator iterator = cacheObject.getSearchKeyReferences();

        while (iterator.hasNext())
        {
            cacheSearchKeyObject = (CacheSearchKeyObject) iterator.next();
            cacheSearchKeyObject.removeCacheObjectReference(cacheObject);

            // Remove the search key object if its not referenced
            if (cacheSearchKeyObject.getReferenceCount() == 0 ) //empty
            {
                // Same lock as addSearchKeys, so creating and dropping key objects do not
                // interleave.
                synchronized (_searchKeyTable)
                {
                    _searchKeyTable.remove(cacheSearchKeyObject.getMetaKey());
                }
            }
        }
    }


    /**
     * Find the version value objects matching this search key tuple
     * <BR>
     * This function uses a HashMap to get intersections of version objects.
     *
     * <p>If any search key of the tuple is not in the search key table or has
     * no references, then no version objects are returned.</p>
     *
     * <ul>
     * <li>the search key with the fewest references is locked while its
     *     unexpired cache objects are added to the HashMap as
     *     "cacheKey" -> "CacheSearchKeyCounter" entries</li>
     * <li>each remaining search key is locked in turn and the counters of
     *     its cache objects already in the HashMap are incremented</li>
     * <li>the version objects whose counter equals the number of search keys
     *     in the tuple are returned</li>
     * </ul>
     *
     * @param searchKeys The array of search keys
     *
     * @return The list of cache objects matching the search keys
     */
    private ArrayList processSearchKeys(SearchKey[] searchKeys)
    {
        HashMap iteratorMap = new HashMap();
        int searchKeysLen = searchKeys.length;
        CacheSearchKeyObject cacheSearchKeyObject;
        int minRefs = 0;
        CacheSearchKeyObject minSK = null;
        int index; //this is for loop index in several iterations
        ArrayList versionValueObjects = new ArrayList(20);

        if (searchKeys==null ) {
            return null;
        }


        for (index=0; index<searchKeys.length; index++)
        {
            // Any unknown key ends the search. minRefs tracks the key with the fewest references,
            // e.g. counts 5, 2, 7 pick the second.
            cacheSearchKeyObject = (CacheSearchKeyObject) _searchKeyTable.get(searchKeys[index]);
            if (cacheSearchKeyObject == null)
            {
                return null;
            }
            if ( (minRefs == 0 ) || ( minRefs > cacheSearchKeyObject.getReferenceCount()))
            {
                minRefs = cacheSearchKeyObject.getReferenceCount();
                minSK = cacheSearchKeyObject;
            }

        }

        // Reached for an empty array or when every key has zero references.
        if (minRefs == 0)
        {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00234");}
            return null;
        }

        // Lock the search key with the fewest references while collecting its objects
        synchronized( minSK )
        {
        Iterator iterator = minSK.getVersionObjectReferences();
        CacheObject cObject ;

        while (iterator.hasNext())
        {
            cObject = (CacheObject) iterator.next();
            if(!cObject.isReady()) continue;
            if(!cObject.isExpired())
            {
                CacheSearchKeyCounter cCount = new CacheSearchKeyCounter(cObject);
                // An object matches only when its counter reaches the number of keys, e.g. 3 for a
                // three-key tuple.
                iteratorMap.put(cObject.getCacheKey(),cCount);
            }

            }
        }
            // Iterate over the remaining search keys
            for (index=0; index < searchKeysLen; index++)
            {
                cacheSearchKeyObject = (CacheSearchKeyObject) _searchKeyTable.get(searchKeys[index]);
                // Compared by reference. Repeats of the minimum key are skipped, while a repeated
                // other key increments counters once per occurrence.
                if (cacheSearchKeyObject != minSK)
                {

                    // Only one search key object is locked at a time, never two together.
                    synchronized(cacheSearchKeyObject)
                    {
                    Iterator iteratorCVO = cacheSearchKeyObject.getVersionObjectReferences();
                    CacheObject cObject;

                    while (iteratorCVO.hasNext())
                    {
                        cObject = (CacheObject) iteratorCVO.next();
                        if (iteratorMap.containsKey(cObject.getCacheKey())) {
                            CacheSearchKeyCounter cCount = (CacheSearchKeyCounter) iteratorMap.get(cObject.getCacheKey());
                            cCount.incrementCount();
                            iteratorMap.put(cObject.getCacheKey(),cCount);
                        }

                    }

                }

            }

            }

        // Return CacheObjects needed
        Collection finalObjects = iteratorMap.values();
        Iterator iter = finalObjects.iterator();
        while (iter.hasNext()) {
            CacheSearchKeyCounter retObj = (CacheSearchKeyCounter)iter.next();
            if (retObj.getCount() == searchKeysLen)
                versionValueObjects.add(retObj.getVersionObject());
        }
        return versionValueObjects;
    }  // end processSearchKeys


    /**
     * Add the search keys to the _searchKeyTable
     *
     * @param searchKeys The list of search keys
     * @param cacheObject The cache object to add
     */
    private void addSearchKeys(SearchKey[] searchKeys, CacheObject cacheObject)
    {
        if (searchKeys != null)
        {

            // The whole key list is linked under the table lock, so two puts cannot create
            // separate objects for the same key.
            synchronized (_searchKeyTable)
            {
                for (int i=0; i<searchKeys.length; i++)
                {
                    CacheSearchKeyObject cacheSearchKeyObject = (CacheSearchKeyObject) _searchKeyTable.get(searchKeys[i]);

                    if (cacheSearchKeyObject != null)
                    {
                        // Search key is already present, just add the object
                        cacheSearchKeyObject.addCacheObjectReference(cacheObject);
                        // add search key reference to object
                        cacheObject.addSearchKeyObjectReference(cacheSearchKeyObject);
                    }
                    else
                    {
                        // Search key is not present, create new search key object
                        // and add it to the search key table
                        cacheSearchKeyObject = new CacheSearchKeyObject(searchKeys[i]);
                        cacheSearchKeyObject.addCacheObjectReference(cacheObject);
                        // add search key reference to object
                        cacheObject.addSearchKeyObjectReference(cacheSearchKeyObject);
                        _searchKeyTable.put(searchKeys[i], cacheSearchKeyObject);
                    }
                }


            }
        }
    }

    private boolean maxDocumentsInCache() {
        // True when one more object would exceed the limit. E.g. maximum 100 with 100 stored gives
        // 101 > 100. Always false when enforcement is off.
        if(_enableMaxNumDocuments && _objectStore.size()+1 > this._maxNumDocuments) {
            return true;
        }
        return false;
    }

    private String arrayToString(SearchKey[] searchKeys, String separator) {
        StringBuffer result = new StringBuffer();
        if (searchKeys.length > 0) {
            // Values are quoted and separated, e.g. search-key=("a" "b"). An empty array gives an
            // empty string.
            result.append( "search-key=(\"" +searchKeys[0].getValue() +  "\"");
            for (int i=1; i< searchKeys.length; i++) {
                result.append(separator);
                result.append("\"" +searchKeys[i].getValue() +"\"");
            }
            result.append(")");
        }

        return result.toString();
    }

    /*********************************************************
     * VersionValueGC class
     *********************************************************/


    /**
     * VersionValueGC -> Background garbage collection thread that periodically
     * collects objects in cache
     */
    static class VGCThread extends Thread
    {
        private final BasicCacheImpl cache; // The cache this thread collects garbage for

        /*********************************************************
         * VersionValueGC constructor
         *********************************************************/

        public VGCThread(BasicCacheImpl cache)
        {
            // VGCThread is placed in the VGC thread group so that it gets interrupted
            // when this class is loaded again
            super(_vgcThdGrp, cache._name + "_VGCThread");
            this.cache = cache;
        }

        /*********************************************************
         * run method
         *********************************************************/

        public void run()
        {
            if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00215",new Object[]{ cache._name });}

            try
            {
            while (true)
            {
                // Sleeps first, so the first collection comes one interval after construction.
                Thread.sleep(cache._VGCSleepTime);
                if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00216",new Object[]{ cache._name });}
                cache.VGCCollectMemory();
            }
            }
            catch (InterruptedException e)
            {
                if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00217",new Object[]{ cache._name });}
            }

            catch (Exception e)
            {
                if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00229",new Object[]{ e, cache._name });}
            }
        }

    } // VGCThread

        private static Logger _log = Util.getLogger();
    private static final Level _TRACE = Level.FINE;
        private static final String _vgcThdGrpName = "VGC-Thread-Group";
        private static ThreadGroup _vgcThdGrp;

        static {
        // If there are still VGC-Thread-Groups left from earlier loads of this
        // class, stop the VGCThreads within them and destroy the groups.
        ThreadGroup root;
        // Climbs to the root group so that groups from every earlier load are found.
        for (root = Thread.currentThread().getThreadGroup();
             root.getParent() != null;
             root = root.getParent())
             ;

        // Search root thread group recursively
        int grpCount = root.activeGroupCount();
        ThreadGroup[] grps = new ThreadGroup[grpCount];

        // Recursive, so VGC groups nested anywhere under the root are included.
        root.enumerate(grps, true);

        for (int i=0; i<grpCount; i++)
        {
            if (grps[i].getName().equals(_vgcThdGrpName))
            {
            int thdCount = grps[i].activeCount();
            Thread[] thds = new Thread[thdCount];

            grps[i].enumerate(thds, false);  // all VGCThreads within group

    // Each thread is interrupted and joined, so it has left run() before its group is destroyed.
    // An interrupt during join is ignored.
    for (int j=0; j<thdCount; j++)
    {
        try
        {
            thds[j].interrupt();
            thds[j].join();
        }
        catch (InterruptedException e)
        {
        }
    }

    grps[i].destroy();
            }
        }

        // The threads of this class load go into a fresh group that a later load can find by name.
        _vgcThdGrp = new ThreadGroup(_vgcThdGrpName);
        }
        private String _name;
        private CacheHashMap _searchKeyTable;
        private CacheHashMap _objectStore;
        private Heuristics _heuristics;

    private VGCThread _VGCThread;
        private Object _nextGarbageScanKey = null; // The key at which the next garbage scan resumes
        private boolean _isGcStatsUpdated;
        private CacheStatistics _cacheStatistics;
        private Iterator _docIterator;     // The iterator

        private boolean _enableMaxNumDocuments; // whether the maximum # of documents is enforced
        private int _maxNumDocuments;
    private int _maxVGCScanDocs;


        private int _fgcFailCount; // The Forced Garbage Collection fail count
    private long _VGCSleepTime; // The time that VGC thread sleeps before waking up again

/*******************************************************************************
 * Scan documents in cache and collect the ones that are expired or rank low.
 * To avoid rescan of a set of documents, the scan resumes at _nextGarbageScanKey,
 * where the previous scan stopped.
 *
 * The scan limit and rank threshold depend on the mode:
 *  - forced collection uses the force mode limit and rank threshold
 *  - if the cache holds more than the moderate mode share of the maximum
 *    number of documents, the moderate mode limit and rank are used
 *  - otherwise the safe mode limit and rank are used
 *
 * A forced collection that collects nothing is repeated until the number of
 * failed attempts times the force mode scan limit reaches the maximum number
 * of documents.
 *
 * @param forceCollect Is the collection from FGC or not
 *
 * @return true if the GC was successful, false otherwise
 *
 ********************************************************************************/
public boolean garbageCollection(boolean forceCollect)
{
    int numScanned = 0;
    int numCollected = 0;
    int maxNumScan;
    double rankThreshold = 0;


        _cacheStatistics.updateRecencyStatsforGC(System.currentTimeMillis());
    // An empty cache returns false. Called from FGCCollectMemory, this makes put throw
    // CacheMemoryFullException.
    if(_cacheStatistics.getObjectCount()==0)
    {
        //nothing to collect
        return false;
    }

    if(forceCollect) {
        // The scan limit is capped at the current object count. E.g. a limit of 50 with 30 objects
        // scans 30.
        maxNumScan =  _heuristics.getForceModeScanLimit() >
                _cacheStatistics.getObjectCount()?
                _cacheStatistics.getObjectCount(): _heuristics.getForceModeScanLimit() ;
        rankThreshold = _heuristics.getForceRankThreshold();
    } else {

        // Moderate mode applies above the given share of the maximum. E.g. a share of 0.8 with a
        // maximum of 1000 means more than 800 objects.
        if(_cacheStatistics.getObjectCount() >
           _heuristics.getModerateModeSizeLimit() * this._maxNumDocuments) {
            maxNumScan =  _heuristics.getModerateModeScanLimit() >
                _cacheStatistics.getObjectCount()?
                _cacheStatistics.getObjectCount():
                _heuristics.getModerateModeScanLimit() ;
        rankThreshold = _heuristics.getModerateModeRank();
        } else {
            maxNumScan =  _heuristics.getSafeModeScanLimit() >
                _cacheStatistics.getObjectCount()?
                _cacheStatistics.getObjectCount(): _heuristics.getSafeModeScanLimit() ;
            rankThreshold = _heuristics.getSafeModeRank();
        }
    }



    if(_nextGarbageScanKey!=null)
    {
        // Resume the scan where the previous one stopped
        _docIterator = _objectStore.getIterator(_nextGarbageScanKey);
    }
    else
        _docIterator = _objectStore.getIterator();


    // One object more than maxNumScan is examined. Because maxNumScan is capped at the object
    // count, a pass started at the beginning wraps and revisits the first object.
    while(numScanned< (maxNumScan + 1))
    {
        try
        {
            if (!_docIterator.hasNext())
            {
                if (_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00218");}
                // out of documents to scan - start over
                _docIterator = _objectStore.getIterator();
            }
            // A false result from a failed next() still counts as a scanned step.
            if(collectNextGarbageObject(rankThreshold))
                numCollected++;
            numScanned++;
        }
             catch (ConcurrentModificationException e)
             {
                 // Early in the scan, give up and report success; otherwise
                 // rewind to the last scan key and continue

                 if(numScanned<(maxNumScan * .75)) {
                        // A concurrent modification before three quarters of the scan limit ends
                        // the pass and reports success. E.g. with a limit of 40, any failure
                        // before 30 scans returns true.
                        return true;
                    }
                    else {
                        // Later modifications resume from the last object kept instead, and the
                        // scans already done still count toward the limit.
                        _docIterator = _objectStore.getIterator(_nextGarbageScanKey);//rewind
                        if(_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00225");}
                        e.printStackTrace();

                    }
             }
    } //scanning loop ends

    if(!forceCollect) {
    if(_log.isLoggable(_TRACE)) {
        _log.log(_TRACE,"WXE-00219",new Object[]{ new Integer(numScanned) });
        _log.log(_TRACE,"WXE-00220",new Object[]{ new Integer(numCollected) });
    }
    return numCollected>0? true:false;
    }
    else {
        _heuristics.setPeriousScanStats(numCollected);
        if(numCollected>0) {
            if(_log.isLoggable(_TRACE)) {
                _log.log(_TRACE,"WXE-00221",new Object[]{ new Integer(numScanned) });
                _log.log(_TRACE,"WXE-00222",new Object[]{ new Integer(numCollected) });
            }
            return true;

        } else // nothing was collected in this forced scan
        {
            // Each failed forced pass adds one to _fgcFailCount and recurses; a failure once the
            // count times the force scan limit reaches the maximum returns false. E.g. limit 20
            // and maximum 100 stop at a count of 5.
            if(_fgcFailCount * _heuristics.getForceModeScanLimit() >= this._maxNumDocuments)
                return false;
            else {
                _fgcFailCount++;
            // rescan for anything to collect
           return garbageCollection(true);
            }
        }
    }

}

/*******************************************************************
 * Collect next GC candidate
 *
 * Takes the next object from the scan iterator and removes it if it is
 * expired and ready, or, when the cache holds more than half of the
 * maximum number of documents, if its removal policy allows removal and
 * its rank is at or below the threshold.
 *
 * @param rankThreshold The ranking cutoff threshold
 *
 * @return true if the object was collected, false otherwise
 */
private boolean collectNextGarbageObject(double rankThreshold)
{
    CacheObject cacheObject;
    try
    {
       cacheObject = (CacheObject) _docIterator.next();

    }
    catch (ConcurrentModificationException e)
    {
        if(_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00226");}
        return false;
    }
    catch (NoSuchElementException e)
    {
        if(_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00226");}
        return false;
    }

    // An expired, ready object counts as collected even if the removal policy's cleanup declines
    // it inside remove().
    if(cacheObject.isExpired() && cacheObject.isReady())
    {
        remove(cacheObject);
        return true;
    }
    // Rank-based eviction applies only above half the maximum. E.g. with a maximum of 1000, it
    // needs more than 500 objects.
    if(_cacheStatistics.getObjectCount() > this._maxNumDocuments * 0.5) {
        RemovalPolicy rPolicy = cacheObject.getRemovalPolicy();
        boolean canRemoveObjectFlag;
        if (rPolicy != null) {
            canRemoveObjectFlag = rPolicy.canRemove(cacheObject);
        } else {
            canRemoveObjectFlag = true;
        }

        if (canRemoveObjectFlag) {
            double hRank = _heuristics.getRank(_cacheStatistics,cacheObject);
            if (hRank<=rankThreshold) {
                remove(cacheObject);
                return true;
            }
        }
    }
       // remember where the next scan resumes
       _nextGarbageScanKey = cacheObject.getCacheKey();
        return false;

}

/**
 * Runs a forced Garbage Collection if the cache is full
 *
 * @return true - if the GC was successful, false otherwise
 */
private synchronized boolean FGCCollectMemory()
{
    if(_log.isLoggable(_TRACE)) {_log.log(_TRACE,"WXE-00213");}
    if(maxDocumentsInCache()) {
        // The flag is held only for the forced pass. VGCCollectMemory skips its pass while
        // isFGCOn() reports it.
        _heuristics.setForcedGarbageCollectionIsOn(true);
        _fgcFailCount = 0; // each forced collection has its own number of passes
        boolean result = garbageCollection(true);
        _heuristics.setForcedGarbageCollectionIsOn(false);
        return result;
    }
    return true;
}

/**
 * Handle VersionValue Garbage Collection upon VGC Thread Time Out
 *
 * Collection only runs when no forced collection is in progress.
 *
 */
private synchronized boolean VGCCollectMemory()
{
    if(!_heuristics.isFGCOn() ) {
        _heuristics.resetFGCStats();
        return garbageCollection(false);
    }
    return false;


}

}

// End of BasicCacheImpl
