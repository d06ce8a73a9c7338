/*
 * A separate AFCCacheException subtype that takes an optional message.
 */
package oracle.webcache.adf.cache.afccache;

public class AFCCacheTimeoutException extends AFCCacheException
{
  public AFCCacheTimeoutException()
  {
  }

  public AFCCacheTimeoutException(String msg)
  {
    super(msg);
  }
}
