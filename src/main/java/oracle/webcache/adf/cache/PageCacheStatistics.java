package oracle.webcache.adf.cache;

/**
 * Used to embody cache statistics interface. In charge of collecting data statistics
 * for cache operations (depending on the implementor).
 * <p>
 * hitCount (int) - the number of "gets" which have been serviced by the pageCache.
 * missCount (int) - the number of cache misses.
 */

public interface PageCacheStatistics 
{
    //-- 'activity' based methods
    public void incrementHitCount();
    public int  getHitCount();
    public void incrementMissCount();
    public int  getMissCount();

    /**
     * PageCache calls start before each lookup, then exactly one of stop or cleanup. It calls stop
     * after a hit or a not-found, and cleanup after any other cache error.
     */
    public void startLookupTimer();
    public void stopLookupTimer();
    public void cleanupLookupTimer();

    /**
     * Inserts follow the same pairing, with stop called only after a successful put.
     */
    public void startInsertTimer();
    public void stopInsertTimer();
    public void cleanupInsertTimer();

    /**
     * PageCache calls this once, in its constructor.
     */
    public void setCacheStartTime();
    public long getCacheUpTime();

    public void resetStats();
}
