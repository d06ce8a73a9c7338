package oracle.webcache.adf.cache.basiccache;

public class CacheStatistics {

  CacheStatistics()
   {
      _numObjectsInCache = 0;
      _numHits = 0;
      _numMisses = 0;
      _numUpdates = 0;
      _numInvRequests = 0;
      _numDocsInvalidated = 0;
      _cacheStartTimeStamp = 0;
      _lastAccessTime = 0;
      _totalIdleTimeOfCache = 0;
      _instanceHitCount = 0;
      _totalExpirationTimeOfObjects = 0;
   }

   public synchronized void incrementObjectCount() {
      _numObjectsInCache++;
   }

   private void updateRecencyStats(long newCacheAccessTime, long updateValue) 
   {
      // The first access seeds the last access time, so the first interval is zero rather than the
      // whole epoch time.
      if(_lastAccessTime == 0)
      {
         _lastAccessTime = newCacheAccessTime;
      }

      // Every object except the one being accessed accrues the time since the last cache access.
      // Then the accessed object's earlier idle span is taken back. For example, 10 objects, last
      // access 100, now 200, object last read at 40: adds 900, subtracts 60.
      _totalIdleTimeOfCache += ((_numObjectsInCache-1)*(newCacheAccessTime - _lastAccessTime));

      if(updateValue > 0)
      {
         _totalIdleTimeOfCache -= (_lastAccessTime - updateValue);
      }

      _lastAccessTime = newCacheAccessTime; 
   }

   public synchronized void updateRecencyStatsforGC(long newCacheAccessTime)
   {
      // Seeded as in updateRecencyStats, so the first interval is not the whole epoch time.
      if(_lastAccessTime == 0)
      {
         _lastAccessTime = newCacheAccessTime;
      }
      // No object is being accessed, so all of them accrue idle time. For example, 10 objects and
      // 50 ms add 500.
      _totalIdleTimeOfCache += (_numObjectsInCache*(newCacheAccessTime - _lastAccessTime));
      _lastAccessTime = newCacheAccessTime; 
   }

   /**
   * Return the total amount of time in milliseconds objects have been idle
   * in the cache.  For example if there are 10 objects in the cache and it 
   * has been 100 milliseconds since an access, this value will increase by 
   * 1000.
   **/
   public long getTotalIdleTimeOfTheObjects() {  
      return _totalIdleTimeOfCache; 
   }

   /** 
   * Returns the last access time of the cache.
   */ 
   public long getCacheLastAccessTime()  
   {
      return (_lastAccessTime);
   }

   public synchronized void updateGetStats(long newCacheAccessTime, long objectLastAccessTime, int updateHitCount, boolean getOperation) {
      updateFreqStats(updateHitCount, getOperation);
      updateRecencyStats(newCacheAccessTime, objectLastAccessTime);
      _numHits++;
   }

   public synchronized void updatePutStats(long newCacheAccessTime, long objectLastAccessTime, long objectExpTime) {
      // The count is raised before the recency update, so the (n-1) factor leaves out the object
      // just added.
      _numObjectsInCache++;
     
      // Only non-negative lifetimes are summed, so a negative value leaves the total unchanged.
      if(objectExpTime >= 0) // Means entry has life
      {
      	updateExpStats(objectExpTime, true);
      }
    
      updateRecencyStats(newCacheAccessTime, objectLastAccessTime);
   }
    
   public synchronized void updateRemoveStats(long newCacheAccessTime, long objectLastAccessTime, int updateHitCount, boolean getOperation, long objectExpTime) {
      updateFreqStats(updateHitCount, getOperation);
      updateRecencyStats(newCacheAccessTime, objectLastAccessTime);

      if(objectExpTime >= 0) // Means entry has a life
      {
         updateExpStats(objectExpTime, false);
      }

      // The count drops only after the recency update, so the removed object is still the one left
      // out by (n-1).
      _numObjectsInCache--;
      _numDocsInvalidated++;
   }

   private void updateFreqStats(int objectsCurrentHitCount, boolean getOperation) 
   {
      // A get adds one hit; otherwise the object's current hit count
      // is taken off the total.
      if(getOperation) 
      {
         _instanceHitCount ++;
      } 
      else 
      {
         // Removal takes off the object's hits, so the total covers only objects still cached.
         _instanceHitCount -= objectsCurrentHitCount;
      }
   }
    
   public long getTotalInstaceHitCount()
   { 
      return _instanceHitCount;
   }

   private void updateExpStats(long objectExpTime, boolean isPutOperation)
   {
      if(isPutOperation) 
      {
         _totalExpirationTimeOfObjects += objectExpTime;
      } 
      else 
      {
         _totalExpirationTimeOfObjects -= objectExpTime;
      }
   }

   public long getTotalExpirationTimeOfTheObjects()
   {
      return _totalExpirationTimeOfObjects;
   }

   public synchronized void decrementObjectCount() {
      _numObjectsInCache--;
   }

   public synchronized void incrementHitCount() {
      _numHits++;
   }

   public synchronized void incrementMissCount() {
      _numMisses++;
   }

   public synchronized void incrementUpdateCount() {
      _numUpdates++;
   }

   public synchronized void incrementInvRequestCount() {
      _numInvRequests++;
   }

   public synchronized void incrementInvDocumentCount(int numDocs) {
      _numDocsInvalidated += numDocs;
   }

   public int getObjectCount() {
      return _numObjectsInCache;
   }

   public int getHitCount() {
      return _numHits;
   }

   public int  getMissCount() {
      return _numMisses;
   }

   public int getUpdateCount() {
      return _numUpdates;
   }

   public int getInvRequestCount() {
      return _numInvRequests;
   }

   public int getInvDocCount() {
      return _numDocsInvalidated;
   }
    
   public long getCacheUpTime() 
   {
      long currTime = System.currentTimeMillis();
      // Returns the current epoch time until setCacheStartupTime has run.
      return currTime - _cacheStartTimeStamp;
   }

   public synchronized void setCacheStartupTime() 
   {
      _cacheStartTimeStamp = System.currentTimeMillis();
   }

   /**
    * The object count and start time survive a reset. Because the last access time returns to 0,
    * the next access seeds it again.
    */
   public synchronized void resetStats() {
      _numHits = 0;
      _numMisses = 0;
      _numUpdates = 0;
      _numInvRequests = 0;
      _numDocsInvalidated = 0;
      _lastAccessTime = 0;
      _totalIdleTimeOfCache = 0;
      _instanceHitCount = 0;
      _totalExpirationTimeOfObjects = 0;
      
   }

   /* Private Data Members */
   private int _numObjectsInCache;    /* Num of objects in the cache. */
   private int _numHits;              /* Num of hits on cache done. */
   private int _numMisses;            /* Num of misses on cache done. */
   private int _numUpdates;           /* Num of successful updates done. */
   private int _numInvRequests;       /* Num of invalidation requests received. */
   private int _numDocsInvalidated;   /* Num of docs invalidated successfully. */
   private long _cacheStartTimeStamp;
   private long _lastAccessTime;
   private long _totalIdleTimeOfCache;
   private long _instanceHitCount;
   private long _totalExpirationTimeOfObjects;

}
