package oracle.webcache.adf.cache.basiccache;

import oracle.webcache.adf.cache.CacheException;

/**
 * An exception thrown when a user of an object uses an object before it has 
 * been initialized. 
 */

public class CacheObjectNotReadyException extends CacheException {

	/**
	 * Adds no fields; both constructors simply forward to CacheException.
	 */
	public CacheObjectNotReadyException() { 
		super();
	}

	public CacheObjectNotReadyException(String s) { 
		super(s); 
	}

}
