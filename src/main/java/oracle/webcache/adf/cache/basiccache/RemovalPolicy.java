/*
 * Abstract contract that subclasses implement to decide whether a cache object may be removed, and
 * to clean it up.
 */
package oracle.webcache.adf.cache.basiccache;

public abstract class RemovalPolicy
{
  public abstract boolean canRemove(CacheObject CVS);
  public abstract boolean cleanup(CacheObject CVS);
}
