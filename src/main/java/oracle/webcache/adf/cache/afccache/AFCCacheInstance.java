package oracle.webcache.adf.cache.afccache;

import java.util.Iterator;

/**
 * Stores keyed objects of two kinds, primary and secondary, each with its own put, get, remove,
 * stats and attribute methods.
 */
public interface AFCCacheInstance
{
  /**
   * The exists and memory-full exceptions are subclasses of AFCCacheException, so catch them
   * before it.
   */
  public void putPrimaryObject(
    String key, Object data, AFCCacheObjectAttributes objectAttributes)
    throws AFCCacheObjectExistsException, AFCCacheMemoryFullException,
    AFCCacheException;
    
  /**
   * The secondary object is stored along with primaryKey, the key of a primary object.
   */
  public void putSecondaryObject(
    String key, Object data, AFCCacheObjectAttributes objectAttributes,
    String primaryKey) throws AFCCacheObjectExistsException,
    AFCCacheMemoryFullException, AFCCacheException;

  /**
   * Look up with the getter matching the put used; primary and secondary keys are handled by
   * separate methods.
   */
  public Object getPrimaryObject(String key)
    throws AFCCacheObjectNotFoundException, AFCCacheException;

  public Object getSecondaryObject(String key)
    throws AFCCacheObjectNotFoundException, AFCCacheException;

  /**
   * Unlike the single-key getters, this declares no AFCCacheObjectNotFoundException.
   */
  public Iterator get(String[] keys)
    throws AFCCacheException;

  /* This method removes a primary cached object from cache.
  */
  public void removePrimaryObject(String key, boolean force)
    throws AFCCacheObjectNotFoundException, AFCCacheException;
  
  /* This method removes a secondary cached object from cache.
  */
  public void removeSecondaryObject(String key, boolean force)
    throws AFCCacheObjectNotFoundException, AFCCacheException;
    
  /* This method removes the objects with the given keys from cache.
  */
  public Iterator remove(String[] keys, boolean force)
    throws AFCCacheException;

  /* This method removes a primary cached object from cache.
  */
  public void removePrimaryObject(String key, boolean force, int timeOut)
    throws AFCCacheObjectNotFoundException, AFCCacheTimeoutException,
    AFCCacheException;

  /* This method removes a secondary cached object from cache.
  */
  public void removeSecondaryObject(String key, boolean force, int timeOut)
    throws AFCCacheObjectNotFoundException, AFCCacheTimeoutException,
    AFCCacheException;


  /* This method removes the objects with the given keys from cache.
  */
  public Iterator remove(String[] keys, boolean force, int timeOut)
    throws AFCCacheTimeoutException, AFCCacheException;

  public AFCCacheStatistics getStats() throws AFCCacheException;

  public AFCCacheObjectStatistics getPrimaryObjectStats(String key)
    throws AFCCacheObjectNotFoundException, AFCCacheException;

  public AFCCacheObjectStatistics getSecondaryObjectStats(String key)
    throws AFCCacheObjectNotFoundException, AFCCacheException;

  public AFCCacheObjectAttributes getPrimaryObjectAttributes(String key)
    throws AFCCacheObjectNotFoundException, AFCCacheException;

  public AFCCacheObjectAttributes getSecondaryObjectAttributes(String key) 
    throws AFCCacheObjectNotFoundException, AFCCacheException;
    
  /**
   * AFCCacheInstanceFactory.removeCacheInstance calls this before dropping its reference.
   */
  public void removeCacheInstance() throws AFCCacheException;

} //end AFCCacheInstance
