package oracle.webcache.adf.cache.httpcache;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.util.Util;

/**
 * This class is a central access point for getting HTTPCache.
 * HTTPCache instance cannot be directly instantiated. 
 * @see HTTPCache
 */

public class HTTPCacheFactory {

   /**
    * This is shared by all callers in the class loader and is created once by getHTTPCache.
    */
   private static volatile HTTPCache _cache = null ;
   private static final Level _TRACE = Level.FINE ;
   private static Logger _log = Util.getLogger() ;
    
   /**
    * Returns the HTTPCache singleton, instantiating it with the given
    * cache name on the first call.
    *
    * @param cacheName name of the cache
    * @return HTTPCache the cache instantiated
    *
    * @see HTTPCache
    */
   public static HTTPCache getHTTPCache(String cacheName) throws HTTPCacheException
   {
      // This check skips the lock once the cache exists.
      if (_cache == null) 
      {
        // lock on the factory class
        synchronized(HTTPCacheFactory.class) 
        {
          // The check is repeated under the lock so that threads racing past the first check
          // create only one HTTPCacheImpl.
          if (_cache == null) 
          {
            if (_log.isLoggable(_TRACE))
              _log.log(_TRACE,"WXE-00300",new Object [] { cacheName });
              
            // Only the first call's cacheName is used, and later names are only logged with
            // WXE-00301.
            _cache = new HTTPCacheImpl(cacheName);
          } 
          else
          {
            if (_log.isLoggable(_TRACE))
              _log.log(_TRACE,"WXE-00301",new Object [] { cacheName });
          }
        }
      }
      else
      {
        if (_log.isLoggable(_TRACE))
          _log.log(_TRACE,"WXE-00301",new Object [] { cacheName });
      }  
      return _cache;
   }
   
   /**
    * After HTTPCache has been instantiated, this returns the instance.
    *
    * If the cache has not been instantiated yet, an exception is thrown.
    *
    * @return HTTPCache the cache instantiated
    *
    * @see HTTPCache
    */
   public static HTTPCache getHTTPCacheInstance() throws HTTPCacheException
   {
      // This throws without a message until getHTTPCache has created the cache.
      if(_cache == null)
       throw new HTTPCacheException();
      else
       return _cache;
   }
}
