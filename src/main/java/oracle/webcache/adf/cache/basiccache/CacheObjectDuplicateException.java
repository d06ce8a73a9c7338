/*
 * BasicCacheException subtype, built with or without a detail message.
 */
package oracle.webcache.adf.cache.basiccache;

 public class CacheObjectDuplicateException extends BasicCacheException {
    public CacheObjectDuplicateException() { 
       super();
    }

    public CacheObjectDuplicateException(String s) {
       super(s);
    }
 }
