package oracle.webcache.adf.cache;

/**
 * An exception that provides information on a cache collision failure.
 */
public class CacheCollisionException extends CacheException {
    /**
     * PageCache.put throws this when the HTTP cache reports the object already exists.
     */
    public CacheCollisionException() { super(); }
    public CacheCollisionException(String s) { super(s); }
}
