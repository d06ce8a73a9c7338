package oracle.webcache.adf.cache.basiccache;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.util.Util;

/**
 * This class is used for creating instances of BasicCache and also 
 * getting BasicCache's handle if the BasicCache has been already created.
 */
public class BasicCacheManager {

   /**
    * API to create an in-memory BasicCache Instance. It needs a cache name 
    * and a cache size as input parameters. Cache size is the upper limit on 
    * cache size. If a cache with the given name already exists, it is returned.
    * @param applicationName Cache Name
    * @param maxDocuments Maximum number of objects which will be stored in the
    * cache
    * @return Returns a BasicCache Object
    * @exception NullPointerException it is thrown if the cache name is null. 
    */
    
   public static synchronized BasicCache createBasicCacheInstance(String applicationName, int maxDocuments) {

      BasicCache basicCache = null;
      String appName = null;

      // Hashtable takes no null keys, so a null name is rejected here before any lookup.
      if(applicationName==null)
      {
         throw new NullPointerException();
      }
      else
      {
         appName = applicationName;
      }

      // Caches are keyed by name. A repeat call with a known name returns the existing cache and
      // ignores the new maxDocuments.
      basicCache = (BasicCache)_basicCacheInstances.get(appName);

      if(basicCache==null)
      {
         /* Cache instance not created yet. Create now! */
         basicCache = new BasicCacheImpl(appName, maxDocuments);

         // Messages are built only when FINE is enabled, which keeps the normal path cheap.
         if(_log.isLoggable(_TRACE))
         {
            _log.log(_TRACE,"WXE-00227",new Object[] { appName });
         }

         _basicCacheInstances.put(appName, basicCache);
      }
      else
      {
         if(_log.isLoggable(_TRACE))
         {
            _log.log(_TRACE,"WXE-00228",new Object[] { appName });
         }
      }

      return basicCache;
   }

   /**
    * To get a BasicCache's handle. It needs an instance name as a input parameter.
    * @param cacheName Cache name
    * @return Returns a BasicCache Object.
    * @exception BasicCacheException Occurs in the following cases:
    * (a) BasicCacheException is thrown if there is no basicCache for the 
    *       input parameter (cache name)
    * (b) NullPointerException, is thrown if the input parameter 
    * (cache name) is null.    
    */
   public static BasicCache getBasicCacheInstance(String cacheName)
                                                 throws BasicCacheException {
      BasicCache basicCache = null;

      // There is no class lock here, but Hashtable's own locking lets this see caches added by
      // createBasicCacheInstance. A null name makes the lookup throw NullPointerException.
      basicCache = (BasicCache)_basicCacheInstances.get(cacheName);
      if (basicCache == null) {
         throw new BasicCacheException();
      } else {
         return basicCache;
      }
   }
   /* Private Data Members */
   private static Hashtable _basicCacheInstances = new Hashtable(5);
   private static Logger _log = Util.getLogger(); 
   private static final Level _TRACE = Level.FINE;
}
