package oracle.webcache.adf.cache.httpcache;

import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.cache.CacheKey;
import oracle.webcache.adf.cache.invalidation.OperationResult;
import oracle.webcache.adf.cache.invalidation.Selector;
import oracle.webcache.adf.filter.SurrogateControlHeader;

/**
 * This is the HTTP Cache interface which allows cache population
 * and retrieval
 */

public interface HTTPCache
{
  /**
   * Interface for retrieving the cache object based on the input key
   * A HTTP Cache object is returned if found with in the cache with a successful
   * return. If the object does not exist in the cache a HTTPCacheObjectNotFoundException
   * is thrown
   *
   * @param request the current request
   * @param requestURI request URI of the cached object to be retrieved
   * @param keyResolver resolves the cache key used to retrieve the cached object
   * 
   * @return HTTPCacheObject cached object
   *
   * @exception HTTPCacheObjectNotFoundException when the cache requested for is not found or expired
   * @exception HTTPCacheException
   */
  public HTTPCacheObject get(HttpServletRequest request, String requestURI, Object keyResolver)
    throws HTTPCacheObjectNotFoundException,
           HTTPCacheException;
  

  /**
   * Interface for adding an object to the cache.
   * A generated unique cache key is returned if successful
   * otherwise an exception is thrown.
   *
   * @param request the current request
   * @param cacheObject the object to be cached
   * @param scHeader surrogate control header of the document being cached
   * @param keyResolver resolves the cache key used for uniquely identifying the cached object
   * @param replaceObject whether an existing object is replaced
   * @return CacheKey the CacheKey which uniquely identifies this cached object in the cache whose metadata is stored in CacheKey
   *
   * @exception HTTPCacheMemoryFullException when no more cache objects can be added to cache
   * @exception HTTPCacheObjectExistsException when the cached object already exists
   */
  public CacheKey put(HttpServletRequest request,
                      Object cacheObject,
                      SurrogateControlHeader scHeader,
                      Object keyResolver,
                      boolean replaceObject )
    throws HTTPCacheMemoryFullException,
           HTTPCacheObjectExistsException,
           HTTPCacheException;

  /**
   * Interface for invalidating objects in the cache, based on selector.
   * The interface returns the Operation Result, Which contains
   *     (1) Remove Count
   *     (2) A Vector of user object
   *
   * @param selector Ojcet that defines the object that has to be removed
   * @return OperationResult contains operation result
   * @exception HTTPCacheException
   */

  
  public OperationResult invalidate(Selector selector)
    throws HTTPCacheException;
    
  /**
   * Returns statistics of the cache.
   * See CacheStatistics class for more details on method names
   */
  public HTTPCacheStatistics getStats();
  
  /**
   *
   * @return statistics object for the given key
   */
  public HTTPCacheObjectStatistics getObjectStats(HttpServletRequest request, String requestURI, Object keyResolver)
    throws HTTPCacheObjectNotFoundException,
           HTTPCacheException;

}
