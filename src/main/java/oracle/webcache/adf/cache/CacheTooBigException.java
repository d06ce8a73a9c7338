package oracle.webcache.adf.cache;

/**
 * An exception that provides information on a cache too big failure.
 */
public class CacheTooBigException extends CacheException {
    /**
     * Has only a message constructor, so every instance carries a description.
     */
    public CacheTooBigException(String s) { super(s); }
}
