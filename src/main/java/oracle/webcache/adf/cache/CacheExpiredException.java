package oracle.webcache.adf.cache;

/**
 * Adds no state of its own; both constructors only forward to CacheException.
 */
public class CacheExpiredException extends CacheException {
     
	public CacheExpiredException() { 
		super();
	}

	public CacheExpiredException(String s) { 
		super(s); 
	}

}

/*
	Thrown when a user attempts to access an expired object.
*/
