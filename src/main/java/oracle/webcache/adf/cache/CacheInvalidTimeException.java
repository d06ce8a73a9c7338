package oracle.webcache.adf.cache;

/**
 * Adds no state of its own; both constructors only forward to CacheException.
 */
public class CacheInvalidTimeException extends CacheException {
     
	public CacheInvalidTimeException() { 
		super();
	}

	public CacheInvalidTimeException(String s) { 
		super(s); 
	}

}

/*
	Thrown when a user attempts to set the expiration time of an object
	to an invalid value.
*/
