/*
 * A separate AFCCacheException subtype that can be made with or without a message.
 */
package oracle.webcache.adf.cache.afccache;

public class AFCCacheObjectNotFoundException extends AFCCacheException
{
  public AFCCacheObjectNotFoundException()
  {
  }

  public AFCCacheObjectNotFoundException(String msg)
  {
    super(msg);
  }
}
