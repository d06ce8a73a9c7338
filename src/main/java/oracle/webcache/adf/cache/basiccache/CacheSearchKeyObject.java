/*
 * Links one meta key to the set of CacheObjects that reference it. Add and remove calls, single or
 * array, are synchronized on this object; the reference count is the set size, so adding the same
 * object twice counts once. Passing a null array to the array forms throws NullPointerException.
 */
package oracle.webcache.adf.cache.basiccache;

import java.util.HashSet;
import java.util.Iterator;

class CacheSearchKeyObject {

    CacheSearchKeyObject(Object metaCacheKey)
    {
      _metaCacheKey = metaCacheKey;
      _cacheObjects = new HashSet();
    }

    Object getMetaKey()
    {
      return(_metaCacheKey);
    }

    int getReferenceCount()
    {
      return(_cacheObjects.size());
    }

    synchronized void addCacheObjectReference(CacheObject cacheVersionObject)
    {
      _cacheObjects.add(cacheVersionObject);
    }

    synchronized void  addCacheObjectReference(CacheObject []cacheVersionObjects)
    {
      for(int i = 0; i < cacheVersionObjects.length; i++)
      {
        _cacheObjects.add(cacheVersionObjects[i]);
      }        
    }

    synchronized void  removeCacheObjectReference(CacheObject cacheVersionObject)
    {
      _cacheObjects.remove(cacheVersionObject);
    }
        
    synchronized void  removeCacheObjectReference(CacheObject []cacheVersionObjects)
    {
      for(int i = 0; i < cacheVersionObjects.length; i++)
      {
        _cacheObjects.remove(cacheVersionObjects[i]);
      }           
    }

   Iterator getVersionObjectReferences()
    {
      return(_cacheObjects.iterator());
    }


    private Object _metaCacheKey;
    private HashSet _cacheObjects;

}
