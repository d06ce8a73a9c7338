/*
 * Combines one cached object's statistics and attributes from the underlying cache with the
 * vary-by value and search keys taken from its stored policy header. Each getter delegates on
 * every call: TTL comes from the attributes, and access time, access count and creation time come
 * from the statistics object.
 */
package oracle.webcache.adf.cache.httpcache;

import oracle.webcache.adf.cache.afccache.AFCCacheObjectAttributes;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectStatistics;

/**
 * Implementation for the HTTPCacheObjectStatistics interface
 */
public class HTTPCacheObjectStatisticsImpl implements HTTPCacheObjectStatistics {
  /**
   * Supplies last-access time, access count and creation time; TTL is read from _objAttr instead.
   */
  private AFCCacheObjectStatistics _objStats;
  private AFCCacheObjectAttributes _objAttr;
  private String _varyBy;
  private String[] _searchKeys;

  HTTPCacheObjectStatisticsImpl(AFCCacheObjectStatistics objStats, AFCCacheObjectAttributes objAttr, String varyBy, String[] searchKeys) {
    _objStats   = objStats;
    _objAttr = objAttr;
    _varyBy     = varyBy;
    _searchKeys = searchKeys;
  }

  /** Time-to-live */
  public long getTtl() { return _objAttr.getTtl(); }

  /** Last access time */
  public long getLastAccessTime() { return _objStats.getLastAccessTime(); }

  /** Access count */
  public long getAccessCount() { return _objStats.getAccessCount(); }

  /** Creation time */
  public long getCreationTime() { return _objStats.getObjectCreationTime(); }

  /** Vary By header value */
  public String getVaryBy() { return _varyBy; }

  /** Search keys */
  public String[] getSearchKeys() { return _searchKeys; }
}
