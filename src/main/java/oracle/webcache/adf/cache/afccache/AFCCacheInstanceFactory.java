package oracle.webcache.adf.cache.afccache;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.util.Import;
import oracle.webcache.adf.util.Util;

/**
 *  Provides an interface for getting and removing the one and only
 *  AFCCacheInstance.
 */
public class AFCCacheInstanceFactory
{
  // Logger for this class
  private static Logger _log = Util.getLogger();
  private static final Level _TRACE = Level.FINE;

  /**
   * The one shared instance, set by the first call of getCacheInstance with a name and cleared by
   * removeCacheInstance.
   */
  private static volatile AFCCacheInstance _afcCacheInstance = null;

  /**
   * Creates the AFCCacheInstance if it does not exist yet and returns it
   */
  public static AFCCacheInstance getCacheInstance(String cacheName,
                                                  AFCCacheAttributes aFCCacheAttributes)
    throws AFCCacheException
  {
    // Once an instance exists, cacheName and the attributes are ignored and the existing instance
    // is returned.
    if (_afcCacheInstance == null)
    {
      synchronized (AFCCacheInstanceFactory.class)
      {
        // Checked again under the lock so two threads that both saw null create only one instance.
        if (_afcCacheInstance == null)
        {
          _afcCacheInstance = Import.getCacheInstance(
            cacheName, aFCCacheAttributes);        
        }
        else
        {
          if(_log.isLoggable(_TRACE))
          {
            _log.log(_TRACE, "WXE-00283", new Object [] {cacheName});
          }
        }
      }
    }
    else
    {
      if(_log.isLoggable(_TRACE))
        {
          _log.log(_TRACE, "WXE-00283", new Object [] {cacheName});
        }
    }
    return _afcCacheInstance;
  }

  /**
   * Returns the existing instance; throws if none has been created
   */
  public static AFCCacheInstance getCacheInstance() throws AFCCacheException
  {
    // Unlike the two-argument form, this never creates an instance.
    if(_afcCacheInstance == null)
    {
      throw new AFCCacheException();
    }
    return _afcCacheInstance;
  }

  /**
    Removes the cache instance and clears the reference to it.
  */
  public static void removeCacheInstance() throws AFCCacheException
  {
    _afcCacheInstance.removeCacheInstance();
    // If removal throws, the reference is kept; once cleared, the next named call creates a new
    // instance.
    _afcCacheInstance = null;
  }

}
