package oracle.webcache.adf.cache;

/**
 * This is the base class for cache specific exceptions.
 */
public class CacheException extends oracle.webcache.adf.exception.Exception {
    /**
     * Base of every failure PageCache reports. Unmapped HTTPCacheException errors surface as this
     * type.
     */
    public CacheException() { super(); }
    public CacheException(String s) { super(s); }
}
