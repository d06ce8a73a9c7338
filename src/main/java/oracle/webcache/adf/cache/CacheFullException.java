package oracle.webcache.adf.cache;

/**
 * An exception that provides information on a cache full failure.
 */
public class CacheFullException extends CacheException {
    /**
     * PageCache.put throws this when the HTTP cache reports its memory is full.
     */
    public CacheFullException() { super(); }
    public CacheFullException(String s) { super(s); }
}
