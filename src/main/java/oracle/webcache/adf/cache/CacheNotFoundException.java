package oracle.webcache.adf.cache;

/**
 * An exception that provides information on a cache not-found failure.
 */
public class CacheNotFoundException extends CacheException {
    /**
     * PageCache.get and getObjectStats throw this when no entry matches.
     */
    public CacheNotFoundException() { super(); }
    public CacheNotFoundException(String s) { super(s); }
}
