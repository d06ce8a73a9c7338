/*
 * BasicCacheException subtype, with an optional detail message for the superclass.
 */
package oracle.webcache.adf.cache.basiccache;

public class CacheObjectNotFoundException extends BasicCacheException {
    public CacheObjectNotFoundException() { super(); }
    public CacheObjectNotFoundException(String s) { super(s); }
  }
