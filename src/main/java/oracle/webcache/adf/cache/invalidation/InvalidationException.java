/*
 * Invalidation-specific CacheException, built with or without a message; TimeoutException extends
 * it.
 */
package oracle.webcache.adf.cache.invalidation;

import oracle.webcache.adf.cache.CacheException;

public class InvalidationException extends CacheException {

  public InvalidationException() {
    super();
  }

  public InvalidationException(String s) {
    super(s);
  }
}
