package oracle.webcache.adf.cache.afccache.basiccache;

import oracle.webcache.adf.cache.afccache.AFCCacheObject;

/**
 * This object is passed in to the BasicCache. Is a wrapper for an object and
 * implements AFCCacheObject. BasicCache methods get and put an instance of this class
 *
 */

public class AFCCacheObjectBasic implements AFCCacheObject {
  private Object _object;
  
/**
 * Constructor for AFCCacheObjectBasic.
 *
 * @param obj Object
 */ 
  
  public AFCCacheObjectBasic(Object obj) {
    // Keeps the reference as given. Changes made to obj later are seen by readers of the cache.
    _object = obj;
  }


/**
 * returns the cached object
 *
 * @return Object 
 */ 
  
  


  public Object getCachedObject() {        
    return  _object;
  } 
}
