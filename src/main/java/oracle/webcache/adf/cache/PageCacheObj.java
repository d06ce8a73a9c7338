package oracle.webcache.adf.cache;

/**
 * Provides the entity which will be cached in the cache container. It holds
 * the value being cached and the cache key used for it.
 */
public class PageCacheObj {
    private Object _value;
    private CacheKey _cacheKey;
    
    public PageCacheObj(Object value) {
        _value = value;
    }

    public Object getValue() { return _value; }

    /**
     * PageCache sets this on every successful put and get, replacing any earlier key.
     */
    public void setCacheKey(CacheKey cacheKey) {
        _cacheKey = cacheKey;
    }

    public CacheKey getCacheKey() { return _cacheKey; }
}
