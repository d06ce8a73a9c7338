/*
 * Holds one cached value with its key, owning cache, attributes, per-object statistics and the set
 * of search key objects that point at it. Expiry is an absolute millisecond time fixed at
 * construction, or -1 for never; isExpired compares it with the clock and expire forces it into
 * the past. Reads through getObject are counted as hits, and the ready flag starts false until a
 * caller sets it.
 */
package oracle.webcache.adf.cache.basiccache;

import java.util.HashSet;
import java.util.Iterator;

/** CacheObject stores cached data
 */
public class CacheObject {

/** Construct cache object */
   public CacheObject(Object cacheKey, Object valueObject, long creationTime,
                       CacheObjectAttributes attr, BasicCache cHandle) 
   {
     _cacheKey = cacheKey;
     _refToContent = valueObject;
     _creationTime = creationTime;
     // TTL is in seconds and counted from now, not from creationTime: a TTL of 60 gives the
     // current time plus 60000 ms. attr must not be null.
     _expirationTime = ((attr.getTtl() == -1L) ? 
                        (attr.getTtl()) : (System.currentTimeMillis() + (attr.getTtl()*1000L)));
      
     _cacheObjectStats = new CacheObjectStatistics(creationTime);
     _cacheSearchKeys = new HashSet();

     _ready = false;

     _cacheHandle = cHandle;  

     _attr = attr;
   }
      
/** Returns the meta cache key portion */
   public Object getCacheKey() 
   {
      return(_cacheKey);
   }

/** Returns the contents portion */
   public Object getObject()
   {
      // Each read counts as one hit; the last access time is not changed here.
      _cacheObjectStats.incrementCount();

      return (_refToContent);
   }

   public BasicCache getCacheHandle()
   {
      return _cacheHandle;
   }

   public RemovalPolicy getRemovalPolicy()
   {
      return _attr.getRemovalPolicy();
   }

   boolean isExpired()
   {
      /* If _expirationTime is -1 then it will never expire */

      long currTime;

      if(_expirationTime == -1L)
      {
         return false;
      }
     
      currTime = System.currentTimeMillis();
      
      // The object counts as expired from the exact expiration millisecond onward.
      if(currTime < _expirationTime)
      {
         return false;
      }
      
      return true;
   }

   CacheObjectStatistics getStats()
   {
      return _cacheObjectStats;
   }

   boolean isReady()
   {
      return _ready;
   }

   void setReady(boolean ready)
   {
      _ready = ready;
   }

   void expire()
   {
      // Zero lies before any current clock time, so isExpired returns true from here on, and the
      // content reference is dropped as well.
      _expirationTime = 0;
      _refToContent = null;
   }

   public long getExpirationTime()
   {
      return (_expirationTime - _creationTime);
   }

   public CacheObjectAttributes getAttributes()
   {
       return _attr;
   }

   /**
    * Returns false when the search key object is already linked, since the HashSet keeps no
    * duplicates.
    */
   boolean addSearchKeyObjectReference(CacheSearchKeyObject cacheSearchKeyObj)
   {
       return(_cacheSearchKeys.add(cacheSearchKeyObj));
   }

   boolean removeSearchKeyObjectReference(CacheSearchKeyObject cacheSearchKeyObj)
   {
       return(_cacheSearchKeys.remove(cacheSearchKeyObj));
   }

   Iterator getSearchKeyReferences()
   {
      return(_cacheSearchKeys.iterator());
   }

   void removeAllSearchKeyReferences()
   {
      _cacheSearchKeys.clear();
   }

    /* Private Data Members */
   private Object   _cacheKey;  /* Unique Key to this object in Basic Cache */
   private Object   _refToContent; /* Reference to data in this object        */
   private boolean _ready = false;
   private CacheObjectStatistics _cacheObjectStats;
   private long _expirationTime; /* version expiration time */
   private long _creationTime;
   private HashSet _cacheSearchKeys; 
   private RemovalPolicy _rPolicy;
   private CacheObjectAttributes _attr;
   BasicCache _cacheHandle;
}
