/*
 * Search-key exception type that only forwards an optional message to its CacheException
 * superclass.
 */
package oracle.webcache.adf.cache.basiccache;

import oracle.webcache.adf.cache.CacheException;

/**
 * CacheSearchKeyException.
 */

public class CacheSearchKeyException extends CacheException {

	public CacheSearchKeyException() { 
		super();
	}

	public CacheSearchKeyException(String s) { 
		super(s); 
	}

}
