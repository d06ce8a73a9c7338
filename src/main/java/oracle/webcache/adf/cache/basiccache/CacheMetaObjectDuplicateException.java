package oracle.webcache.adf.cache.basiccache;

import oracle.webcache.adf.cache.CacheException;

/**
 * Indicates we are trying to add 2 meta data objects with same key.
 */
public class CacheMetaObjectDuplicateException extends CacheException {

	/**
	 * Adds no fields; both constructors only forward to CacheException.
	 */
	public CacheMetaObjectDuplicateException() { 
		super();
	}

	public CacheMetaObjectDuplicateException(String s) { 
		super(s); 
	}

}
