package oracle.webcache.adf.cache.httpcache;

import oracle.webcache.adf.cache.CacheException;

/**
 * Generic exception class for HTTP Cache exceptions. This is the parent class of 
 * all cache exception occuring at the cache level. New cache specific exceptions
 * can be added and extends this parent
 * @see HTTPCacheMemoryFullException - thrown when caches memory is full
 * @see HTTPCacheObjectExistsException - thrown when the object being added already exists in the cache
 * @see HTTPCacheObjectNotFoundException - thrown when the object being requested for does not exist in the Cache
 */

public class HTTPCacheException extends CacheException
{
  /**
   * Constructs a HTTPCacheException with no detail message.
   */
  public HTTPCacheException()
  {
    // This delegates to CacheException, so every subclass of this type is also a CacheException.
    super();
  }
  /**
   * @param s The detailed message for the exception
   */
  public HTTPCacheException(String s)
  {
    // The message is passed unchanged to CacheException.
    super(s);
  }
}
