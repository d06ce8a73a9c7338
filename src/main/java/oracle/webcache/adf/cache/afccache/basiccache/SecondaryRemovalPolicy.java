/*
 * Lets every secondary object be removed unconditionally, with no cleanup work. canRemove logs the
 * same trace messages as the allowed path of the primary policy, then returns true. cleanup does
 * nothing and returns true.
 */
package oracle.webcache.adf.cache.afccache.basiccache;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.cache.basiccache.CacheObject;
import oracle.webcache.adf.cache.basiccache.RemovalPolicy;
import oracle.webcache.adf.util.Util;

class SecondaryRemovalPolicy extends RemovalPolicy
{
    private static Logger _log = Util.getLogger();

    private Level _TRACE = AFCCacheInstanceBasic._TRACE;

    public boolean canRemove(CacheObject versionObj)
    {
    String cacheKey = (String)versionObj.getCacheKey();

    if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00287", new Object[]{cacheKey});
        
    if (_log.isLoggable(_TRACE))
       _log.log(_TRACE, "WXE-00273", new Object[]{cacheKey});
       
    return true;
    }


    /**
     * No cleanup is needed, so this always reports success.
     */
    public boolean cleanup(CacheObject versionObj)
    {
    return true;
    }
}
