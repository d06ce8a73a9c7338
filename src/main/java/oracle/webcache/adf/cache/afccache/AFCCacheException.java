package oracle.webcache.adf.cache.afccache;

import oracle.webcache.adf.cache.CacheException;

/**
 *  Provides cache Exception functionality.
 *  Abstracts a Java exception.
 */
public class AFCCacheException extends CacheException
{
  /**
   * Default Constructor for AFCCacheException class
   */
  public AFCCacheException()
  {
  }

  /**
   * Constructor with a message
   */
  public AFCCacheException(String msg)
  {
    // The message is passed up to CacheException; the no-argument constructor passes none.
    super(msg);
  }
}
