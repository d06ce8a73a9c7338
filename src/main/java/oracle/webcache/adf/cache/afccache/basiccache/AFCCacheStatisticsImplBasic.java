/*
 * Reports statistics for a BasicCache by delegating to it: the total object count comes from the
 * cache's own statistics, while the primary and secondary counts are found by searching with a
 * fixed search key and walking the results. Up time is measured from when this object was built.
 * Failures in the cache are rethrown as AFCCacheException without a message.
 */
package oracle.webcache.adf.cache.afccache.basiccache;

import java.util.Iterator;

import oracle.webcache.adf.cache.afccache.AFCCacheException;
import oracle.webcache.adf.cache.afccache.AFCCacheStatistics;
import oracle.webcache.adf.cache.basiccache.BasicCache;
import oracle.webcache.adf.cache.basiccache.BasicCacheException;
import oracle.webcache.adf.cache.basiccache.SearchKey;

public class AFCCacheStatisticsImplBasic implements AFCCacheStatistics
{
    private BasicCache _bCache;
    private long _cacheStartTimeStamp;

    AFCCacheStatisticsImplBasic(BasicCache bCache)
    {
    _bCache = bCache;
    // The clock starts here, so up time counts from this object's construction rather than from
    // any cache activity.
    _cacheStartTimeStamp = System.currentTimeMillis();
    }

    public int getObjectCount()
        throws AFCCacheException
    {
    try {
        return (_bCache.getStats()).getObjectCount();
    }
    catch(BasicCacheException bce) {
        // The BasicCacheException is replaced by a new exception, so its message is not carried
        // over.
        throw new AFCCacheException();
    }
    }

    public int getPrimaryObjectCount()
        throws AFCCacheException
    {
    Iterator iter = null;

    try {
        SearchKey[] skArr = new SearchKey[1];
        skArr[0] = new SearchKey(AFCCacheInstanceBasic.PRIMARY);
        iter = _bCache.get(skArr);
        // A null iterator counts as no matches, giving 0.
        if(iter == null) {
            return 0;
        }
        int count = 0;
        // The count is found by consuming the whole iterator, so the cost grows with the number of
        // matches.
        while(iter.hasNext()) {
            count ++;
            iter.next();
        }
        return count;
    }
    catch(Exception bce) {
    throw new AFCCacheException();
    }
    }

    public int getSecondaryObjectCount()
        throws AFCCacheException
    {
    Iterator iter = null;

    try {
        SearchKey[] skArr = new SearchKey[1];
        skArr[0] = new SearchKey(AFCCacheInstanceBasic.SECONDARY);
        iter = _bCache.get(skArr);
        if(iter == null) {
            return 0;
        }
        int count = 0;
        while(iter.hasNext()) {
            count ++;
            iter.next();
        }
        return count;
    }
    catch(Exception bce) {
    throw new AFCCacheException();
    }
    }

    public long getCacheUpTime()
    {
    // The result is in milliseconds; for example, a start at 1000 and a call at 4500 give 3500.
    return (System.currentTimeMillis() - _cacheStartTimeStamp);
    }

}
