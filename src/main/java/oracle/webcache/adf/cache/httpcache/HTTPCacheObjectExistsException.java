package oracle.webcache.adf.cache.httpcache;

/**
 *<p>An exception thrown when an operation to put an object in the HTTP cache
 * fails because the object being added already exists (based on the key).
 *</p>
 */
public class HTTPCacheObjectExistsException extends HTTPCacheException {
  /**
   * Raised by put when a variant with the same CacheKey is already stored.
   */
  public HTTPCacheObjectExistsException() { super(); }
  public HTTPCacheObjectExistsException(String msg) { super(msg); }
}
