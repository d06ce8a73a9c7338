package oracle.webcache.adf.cache;

import oracle.webcache.adf.cache.httpcache.HTTPCacheObjectStatistics;

/**
 *  Contain the statistics concerning a particular cache entry.
 */
public class PageCacheObjStatistics {

    private HTTPCacheObjectStatistics _objStats;

    /**
     * Package-private, so instances are built within this package, as PageCache.getObjectStats
     * does.
     */
    PageCacheObjStatistics(HTTPCacheObjectStatistics objStats) {
        _objStats = objStats;
    }

    /**
     * Get the time to live for the given cached object.
     *
     * @return long -  the TTL value.
     */
    public long getTtl() {
        // Nothing is copied at construction. Each getter delegates to the wrapped
        // HTTPCacheObjectStatistics when it is called.
        return _objStats.getTtl();
    }

    /**
     *  @return long -  the time this cache entry was last accessed.
     */
    public long getLastAccessTime() {
        return _objStats.getLastAccessTime();
    }

    /**
     *  @return long -  the number of times this cache entry has been accessed.
     */
    public long getAccessCount() {
        return _objStats.getAccessCount();
    }

    /**
     *  @return long -  the time this cache entry was created.
     */
    public long getCreationTime() {
        return _objStats.getCreationTime();
    }

    /**
     *  @return String - vary by attribute used for this object.
     */
    public String getVaryBy() {
        return _objStats.getVaryBy();
    }

    /**
     *  @return String[] - Array of the search key values used to create this object.
     */
    public String[] getSearchKeys() {
        return _objStats.getSearchKeys();
    }

}
