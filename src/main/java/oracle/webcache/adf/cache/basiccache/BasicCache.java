/*
 * Defines the store that the cache-layer classes build on. Objects are added under a key with
 * attributes and read or removed singly by key. Groups of objects are read or removed through
 * arrays of search keys that yield iterators. The interface also exposes statistics and drops the
 * whole cache.
 */
package oracle.webcache.adf.cache.basiccache;

import java.util.Iterator;

public interface BasicCache
{
    /**
     * Adding a key that is already present, or running out of memory, is signalled by the declared
     * exceptions.
     */
    public void put(Object key, Object object, CacheObjectAttributes attributes)
    throws CacheObjectDuplicateException, CacheMemoryFullException;

    public Object get(Object key)
    throws CacheObjectNotFoundException;

    /**
     * Group lookup by search keys; the statistics and removal policies count or test emptiness
     * through the returned iterator.
     */
    public Iterator get(SearchKey[] sKeys)
    throws BasicCacheException;

    public void remove(Object key)
    throws CacheObjectNotFoundException;
    
    public Iterator remove(SearchKey[] sKeys)
    throws BasicCacheException;
        
    public CacheStatistics getStats()
    throws BasicCacheException;

    public CacheObjectStatistics getObjectStats(Object key)
    throws CacheObjectNotFoundException;

    public CacheObjectAttributes getObjectAttributes(Object key)
    throws CacheObjectNotFoundException;

    public void removeCache()
    throws BasicCacheException; 
}
