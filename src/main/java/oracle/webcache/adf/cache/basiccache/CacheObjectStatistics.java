package oracle.webcache.adf.cache.basiccache;

/**
This CacheObjectStatistics class stores the statistics per object in cache.

**/

public class CacheObjectStatistics {
   
   public CacheObjectStatistics(long creationTime) {
      _creationTime = creationTime;
      // Taken from the clock at construction, so it can differ from the creationTime passed in.
      _cacheTime = System.currentTimeMillis();
      _numHits = 0; // no hits yet when the object is put in the cache
      // Last access starts at creation, so an object never read reports its creation time.
      _objectLastAccessTime = _creationTime;
   }
   
   void incrementCount() {
      _numHits++;
   }

   // Used to update the last access time of an object
   void updateObjectLastAccessTime(long time) {
      _objectLastAccessTime = time;
   }

   // The time when this object was created.
   public long getCreationTime() { return _creationTime; } 

   // The time when this object was last accessed.
   public long getObjectLastAccessTime() { return _objectLastAccessTime; } 

   public int getHitCount() { return _numHits; }



   /* Private Data Members */

   private long _creationTime;
   private long _cacheTime;
   private int _numHits;
   private long _objectLastAccessTime;
   
}
