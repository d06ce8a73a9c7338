package oracle.webcache.adf.cache.httpcache;

/**
 * The requested object has expired.
 * Thrown when a user attempts to access an object that has already expired.
 */

public class HTTPCacheObjectExpiredException extends HTTPCacheException {

	public HTTPCacheObjectExpiredException() { 
		super();
	}

	public HTTPCacheObjectExpiredException(String s) { 
		super(s); 
	}

}
