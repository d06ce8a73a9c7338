/*
 * Checked BasicCacheException subtype, built with or without a detail message.
 */
package oracle.webcache.adf.cache.basiccache;

public class CacheMemoryFullException extends BasicCacheException {
      public CacheMemoryFullException() { 
         super();
      }

      public CacheMemoryFullException(String s) {
         super(s);
      }
   }
