package oracle.webcache.adf.cache.httpcache;

import oracle.webcache.adf.cache.CacheKey;

/**
 *Information used to either add or retrieve an object to or from the cache
 */
public class HTTPCacheObject {
    private HTTPObjectIdentifier _objectKeys;
    private Object _cachedObject;
    private CacheKey _basicKey;
    private HTTPCacheObjectStatistics _objectStats;
    private long _creationTime;
    private String[] _varyByIncludes;

    /**
     * objectKey is the secondary key variant; varyByIncludes holds the header's include URIs and
     * may be null.
     */
    HTTPCacheObject(Object cacheObject, String objectKey,
                    String[] searchKeys, String[] varyByIncludes, 
                    CacheKey basicKey) {
        _cachedObject = cacheObject;
        _objectKeys = new HTTPObjectIdentifier();
        _objectKeys.setSearchKeys(searchKeys);
        _objectKeys.setObjectKey(objectKey);
        _basicKey = basicKey;

        // The creation time is taken when the entry is built, before it is stored, so it can
        // precede the cache's own creation time.
        _creationTime = System.currentTimeMillis();
        _varyByIncludes = varyByIncludes;
    }

    /**
     *Get the cached object
     */
    public Object getCachedObject() { return _cachedObject; }

    /**
     *Get the basic key ( vanilla flavour of the cache key)
     */
    public CacheKey getBasicKey() { return _basicKey; }

    /**
     * Get the Include URIs
     */
    public String[] getVaryByIncludes() { return _varyByIncludes; }

    /**
     * Get cache object creation time
     */
    public long getCreationTime() { return _creationTime; }

    /**
     * Get the search keys for this object.
     */
    public String[] getSearchKeys() { return _objectKeys.getSearchKeys(); }
}
