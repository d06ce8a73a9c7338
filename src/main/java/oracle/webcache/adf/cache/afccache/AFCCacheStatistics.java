package oracle.webcache.adf.cache.afccache;

/**
 * Returned by AFCCacheInstance.getStats; every getter here may throw AFCCacheException.
 */
public interface AFCCacheStatistics
{
  /** Returns the number of objects in the cache
      */
  public int getObjectCount() throws AFCCacheException;
    
  /** Returns the number of primary objects in the cache
      */
  public int getPrimaryObjectCount() throws AFCCacheException;
  
  /** Returns the number of secondary objects in the cache
      */
  public int getSecondaryObjectCount() throws AFCCacheException;
    
  /**
   * Returns the time in milliseconds since starting up the cache
   */
  public long getCacheUpTime() throws AFCCacheException;

}
