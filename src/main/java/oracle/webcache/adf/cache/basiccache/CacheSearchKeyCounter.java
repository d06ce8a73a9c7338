/*
 * Pairs a CacheObject with a tally that starts at 1, so creating the counter is its first counted
 * occurrence.
 */
package oracle.webcache.adf.cache.basiccache;

class CacheSearchKeyCounter {
        CacheSearchKeyCounter(CacheObject cachedObject) {
          this.cachedObject = cachedObject;
          count = 1;
        }
        void incrementCount() { count++; }
        int getCount() { return count; }
        CacheObject getVersionObject() {
          return cachedObject;
        }
        int count;
        CacheObject cachedObject;
      }
