/*
 * Keeps process-wide page cache counters: hit and miss counts, which change under the object's
 * lock, and an uptime measured from the last setCacheStartTime call. Callers get the single shared
 * object through getInstance, because the constructor is protected.
 */
package oracle.webcache.adf.cache;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.util.Util;

public class PageCacheStatisticsBasic implements PageCacheStatistics
{
  private int _numHits = 0;
  private int _numMisses = 0;

  /**
   * Stays 0 until setCacheStartTime runs, so getCacheUpTime called before that returns the current
   * epoch milliseconds.
   */
  private long _cacheStartupTime = 0;

  protected PageCacheStatisticsBasic()
  {
  }
  
  public synchronized void resetStats()
  {
    // Both counts are cleared together; the startup time is not touched, so the uptime keeps
    // running.
    _numHits = 0;
    _numMisses = 0;    
  }
    
  public synchronized void incrementHitCount()
  {
    _numHits++;
  }

  public synchronized void incrementMissCount()
  {
    _numMisses++;
  }

  public int getHitCount()
  {
    if(_log.isLoggable(_TRACE))
    {
      //enter
      _log.log(_TRACE, "WXE-00331");
    }
    
    return _numHits;
  }

  public int getMissCount()
  {
    if(_log.isLoggable(_TRACE))
    {
      //enter
      _log.log(_TRACE, "WXE-00332");
    }
    
    return _numMisses;
  }

  public void startLookupTimer()
  {
  }

  public void stopLookupTimer()
  {
  }

  public void cleanupLookupTimer()
  {
  }

  public void startInsertTimer()
  {
  }

  public void stopInsertTimer()
  {
  }

  public void cleanupInsertTimer()
  {
  }

  public void setCacheStartTime()
  {
    _cacheStartupTime = System.currentTimeMillis();
  }

  public long getCacheUpTime()
  {
    long currentTime = System.currentTimeMillis();
    return (currentTime - _cacheStartupTime);
  }

  // Logger for this class
  private static final Level _TRACE = Level.FINE;
  private static Logger _log = Util.getLogger();

  private static PageCacheStatisticsBasic _instance;

  /**
   * Creates the object on the first call, and later calls return that same object.
   */
  public static PageCacheStatistics getInstance()
  {
    if(_instance == null)
    {
      // This class's Class object is the lock; the second null
      // check stops two threads that both saw null from creating two instances.
      synchronized (PageCacheStatisticsBasic.class)
      {
        
      if(_instance == null)
        _instance = new PageCacheStatisticsBasic();
      }
    }
      
    return _instance;
  }

}
