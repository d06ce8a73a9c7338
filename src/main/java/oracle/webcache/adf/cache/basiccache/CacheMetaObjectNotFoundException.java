package oracle.webcache.adf.cache.basiccache;

import oracle.webcache.adf.cache.CacheException;

/**
 * Indicates that no meta data object exists with the specified key.
 */
public class CacheMetaObjectNotFoundException extends CacheException {

	/**
	 * Adds no fields; both constructors only forward to CacheException.
	 */
	public CacheMetaObjectNotFoundException() { 
		super();
	}

	public CacheMetaObjectNotFoundException(String s) { 
		super(s); 
	}

}
