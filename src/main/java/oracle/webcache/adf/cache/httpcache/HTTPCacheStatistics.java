package oracle.webcache.adf.cache.httpcache;

/** 
 * <code>HTTPCacheStatistics</code> Encapsulates the HTTP
 * cache statistics for the cache, such as the object count.
 */
public interface HTTPCacheStatistics {
  
 /** get the number of pages in cache */
  public int getObjectCount();
}
