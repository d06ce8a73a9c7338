/*
 * A separate AFCCacheException subtype that can be made with or without a message.
 */
package oracle.webcache.adf.cache.afccache;

public class AFCCacheMemoryFullException extends AFCCacheException
{
  public AFCCacheMemoryFullException()
  {
  }

  public AFCCacheMemoryFullException(String msg)
  {
    super(msg);
  }
}
