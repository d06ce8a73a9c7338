/*
 * Reports the HTTP cache's object count by asking the wrapped cache statistics for its secondary
 * object count on every call.
 */
package oracle.webcache.adf.cache.httpcache;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.cache.afccache.AFCCacheException;
import oracle.webcache.adf.cache.afccache.AFCCacheStatistics;
import oracle.webcache.adf.util.Util;

/** 
 * <code>HTTPCacheStatistics</code> Has cache statistics for the cache
 */
public class HTTPCacheStatisticsImpl implements HTTPCacheStatistics {
  private AFCCacheStatistics _cacheStatistics;
  
  HTTPCacheStatisticsImpl(AFCCacheStatistics cacheStats) {
    _cacheStatistics = cacheStats ;
  }
  
  /** get the object count in the cache */
  public int getObjectCount() {
    if (_log.isLoggable(_TRACE)) {       
      _log.log(_TRACE, "WXE-00330" );
    }
    
    try {
      return _cacheStatistics.getSecondaryObjectCount();
    } catch (AFCCacheException e) {
      // A failure while counting is returned as -1 rather than thrown, so callers must treat a
      // negative count as unavailable.
      return -1 ;
    }
  }
 
  private static final Level _TRACE = Level.FINE;
  private static Logger _log = Util.getLogger();
}
