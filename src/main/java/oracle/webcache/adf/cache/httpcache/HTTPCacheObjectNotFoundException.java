package oracle.webcache.adf.cache.httpcache;

/**
 *<p>An exception thrown when an operation to get an object from the HTTP cache
 * fails due to the object not being found.
 *</p>
 */
public class HTTPCacheObjectNotFoundException extends HTTPCacheException {
  /**
   * Also raised when a stored policy cannot produce a secondary key for the lookup.
   */
  public HTTPCacheObjectNotFoundException() { super(); }
  public HTTPCacheObjectNotFoundException(String msg) { super(msg); }
}
