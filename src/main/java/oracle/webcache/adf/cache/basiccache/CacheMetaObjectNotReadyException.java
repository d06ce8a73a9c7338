package oracle.webcache.adf.cache.basiccache;

import oracle.webcache.adf.cache.CacheException;

/**
 * Indicates that the attributes of the specified meta data object have not yet
 * been finished.
 */
public class CacheMetaObjectNotReadyException extends CacheException {

	/**
	 * Adds no fields; both constructors simply forward to CacheException.
	 */
	public CacheMetaObjectNotReadyException() { 
		super();
	}

	public CacheMetaObjectNotReadyException(String s) { 
		super(s); 
	}

}
