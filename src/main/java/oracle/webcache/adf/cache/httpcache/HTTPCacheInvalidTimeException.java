package oracle.webcache.adf.cache.httpcache;

/**
 * The time setting is invalid or negative.
 */

public class HTTPCacheInvalidTimeException extends HTTPCacheException {

	public HTTPCacheInvalidTimeException() { 
		super();
	}

	public HTTPCacheInvalidTimeException(String s) { 
		super(s); 
	}

}
