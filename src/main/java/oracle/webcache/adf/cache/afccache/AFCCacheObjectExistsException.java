/*
 * A separate AFCCacheException subtype that can be made with or without a message.
 */
package oracle.webcache.adf.cache.afccache;

public class AFCCacheObjectExistsException extends AFCCacheException
{
  public AFCCacheObjectExistsException()
  {
  }

  public AFCCacheObjectExistsException(String msg)
  {
    super(msg);
  }
}
