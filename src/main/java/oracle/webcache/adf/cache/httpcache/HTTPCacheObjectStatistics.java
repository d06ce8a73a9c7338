package oracle.webcache.adf.cache.httpcache;

/**
 *<p>Represents object-specific statistics for a cached HTTP response.
 *</p>
 */
public interface HTTPCacheObjectStatistics {

  /** Time-to-live */
  public long getTtl();

  /** Last access time */
  public long getLastAccessTime();

  /** Access count */
  public long getAccessCount();

  /** Creation time */
  public long getCreationTime();

  /** Vary By header value */
  public String getVaryBy();

  /** Search keys */
  public String[] getSearchKeys();
}
