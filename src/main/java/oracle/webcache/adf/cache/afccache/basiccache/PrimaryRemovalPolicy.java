/*
 * Decides whether a cached object may be removed by searching its cache for entries under the
 * object's cache key. Removal is allowed only when that search returns an empty iterator. Cleanup
 * removes every entry found under the same key. Both methods report failures through their boolean
 * result instead of throwing.
 */
package oracle.webcache.adf.cache.afccache.basiccache;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.cache.basiccache.BasicCache;
import oracle.webcache.adf.cache.basiccache.CacheObject;
import oracle.webcache.adf.cache.basiccache.RemovalPolicy;
import oracle.webcache.adf.cache.basiccache.SearchKey;
import oracle.webcache.adf.util.Util;

class PrimaryRemovalPolicy extends RemovalPolicy
{
    private static Logger _log = Util.getLogger();

    private Level _TRACE = AFCCacheInstanceBasic._TRACE;

    public boolean canRemove(CacheObject versionObj)
    {
    // The cast requires a String cache key; any other key type throws ClassCastException.
    String cacheKey = (String)versionObj.getCacheKey();

    if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00287", new Object[]{cacheKey});

    BasicCache cHandle = versionObj.getCacheHandle();

    SearchKey[] sKey = new SearchKey[1];
    sKey[0] = new SearchKey(cacheKey);
        
    try{
        Iterator iter = cHandle.get(sKey);
        // An empty search result means nothing else depends on this key, so removal is allowed.
        if(! iter.hasNext())
        {
        if (_log.isLoggable(_TRACE))
            _log.log(_TRACE, "WXE-00273", new Object[]{cacheKey});
        return true;
        }
    }
    catch(Exception bce){}

    if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00274", new Object[]{cacheKey});
    return false;
    }


    public boolean cleanup(CacheObject versionObj)
    {
    String cacheKey = (String)versionObj.getCacheKey();

    BasicCache cHandle = versionObj.getCacheHandle();

    SearchKey[] sKey = new SearchKey[1];
    sKey[0] = new SearchKey(cacheKey);
        
    try{
        // The returned iterator is ignored; success is judged only by the absence of an exception.
        cHandle.remove(sKey);
        return true;
    }
    catch(Exception bce){
        return false;
    }
    }
}
