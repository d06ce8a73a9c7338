package oracle.webcache.adf.cache.afccache.basiccache;

import oracle.webcache.adf.cache.afccache.AFCCacheObjectStatistics;
import oracle.webcache.adf.cache.basiccache.CacheObjectStatistics;

/**
 * Basic AFCCacheObjectStatistics implements AFCCacheObjectStatistics which we
 * export. Reads an object from the underlying Basic Cache and implements AFCCache API
 *
 */
public class AFCCacheObjectStatisticsBasic implements AFCCacheObjectStatistics {
    
    /**
     * reference to the CacheObjectStats of the underlying cache instance.
     */
    CacheObjectStatistics _stats;
    
    /**
     * Constructor.
     */
 
    AFCCacheObjectStatisticsBasic(CacheObjectStatistics stats) {
        // No values are copied here. Each getter reads stats at the time it is called.
        _stats = stats;
    }

/**
 * getObjectCreationTime() returns the creation time of
 * the tracked object.
 *
 *@return long
 */  
      
  public long getObjectCreationTime(){
  
    return _stats.getCreationTime();
  }
  
/**
 * getAccessCount() returns total access count
 *
 * @return long
 */   

           
  public long getAccessCount(){
  
    // The access count reported is the hit count kept by BasicCache.
    return _stats.getHitCount();
  }

/**
 * getLastAccessTime() returns last access time
 *
 * @return long
 */   

  public long getLastAccessTime(){
  
    return _stats.getObjectLastAccessTime();
  } 
}
