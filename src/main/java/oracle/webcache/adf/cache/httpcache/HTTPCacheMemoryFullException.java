package oracle.webcache.adf.cache.httpcache;

/**
 *<p>An exception thrown when an operation to put an object in the HTTP cache
 * fails because of lack of memory.
 *</p>
 */
public class HTTPCacheMemoryFullException extends HTTPCacheException {
  /**
   * Raised by put when the underlying cache reports it has no room.
   */
  public HTTPCacheMemoryFullException() { super(); }
  public HTTPCacheMemoryFullException(String msg) { super(msg); }
}
