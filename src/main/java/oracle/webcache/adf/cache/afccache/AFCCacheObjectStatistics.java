/*
 * Declares three long accessors: creation time, access count and last access time.
 */
package oracle.webcache.adf.cache.afccache;

public interface AFCCacheObjectStatistics
{
  public long getObjectCreationTime();
  public long getAccessCount();
  public long getLastAccessTime();
}
