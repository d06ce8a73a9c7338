package oracle.webcache.adf.cache.basiccache;

import oracle.webcache.adf.cache.CacheException;

/**
 * Indicates that the cached object has expired.
 */

public class CacheObjectExpiredException extends CacheException {

	/**
	 * Adds no fields; both constructors only forward to CacheException.
	 */
	public CacheObjectExpiredException() { 
		super();
	}

	public CacheObjectExpiredException(String s) { 
		super(s); 
	}

}
