package oracle.webcache.adf.cache;

/**
 * An exception that provides information on a cache invalid failure.
 */
public class CacheInvalidException extends CacheException {
    // constructors are package private
    CacheInvalidException() { super(); }
    /**
     * Package-private constructors mean only classes in this package can create it.
     */
    CacheInvalidException(String s) { super(s); }

}
