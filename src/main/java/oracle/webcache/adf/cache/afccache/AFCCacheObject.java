/*
 * Declares one accessor that returns the stored object as a plain Object.
 */
package oracle.webcache.adf.cache.afccache;

public interface AFCCacheObject
{
  public Object getCachedObject();
}
