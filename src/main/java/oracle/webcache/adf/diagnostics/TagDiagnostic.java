/*
 * Records one cache tag's outcome for a request and formats it as a single HTML comment line for
 * PageDiagnostics. The constructor stores the hit, miss and cacheability facts and takes the cache
 * key string from the cache object. When a request URI is given, it also asks the PageCache for
 * the stored object's statistics. toString turns these into space-separated tokens and adds
 * statistics only when that lookup succeeded.
 */
package oracle.webcache.adf.diagnostics;

import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.cache.CacheException;
import oracle.webcache.adf.cache.CacheKey;
import oracle.webcache.adf.cache.CacheNotFoundException;
import oracle.webcache.adf.cache.PageCache;
import oracle.webcache.adf.cache.PageCacheObj;
import oracle.webcache.adf.cache.PageCacheObjStatistics;
import oracle.webcache.adf.util.Util;

public class TagDiagnostic
{
    public static final String NON_CACHEABLE_REASON_COOKIE = "cookiePolicy";
    public static final String NON_CACHEABLE_REASON_VALIDATION = "validation";
    public static final String NON_CACHEABLE_REASON_COMPRESSION = "compression";
    public static final String NON_CACHEABLE_REASON_NO_STORE = "noStore";

    public static final String CACHE_MISS_NOT_IN_CACHE = "notInCache";
    public static final String CACHE_MISS_EXPIRED = "expired";

    HttpServletRequest _request;
    private boolean _fragment;
    private String _id;
    private boolean _hit;
    private String _missReason;
    private boolean _cacheable;
    private String _nonCacheableReason;
    private String _requestURI;
    private String _cacheKey;
    private PageCacheObjStatistics _stats;

    public TagDiagnostic(HttpServletRequest request, boolean fragment, String id, boolean hit, String missReason,
                         boolean cacheable, String nonCacheableReason, String requestURI, PageCacheObj cacheObj)
    {
        _request = request;
        _fragment = fragment;
        _id = id;
        _hit = hit;
        _missReason = missReason;
        _cacheable = cacheable;
        _nonCacheableReason = nonCacheableReason;
        _requestURI = requestURI;

        // The key is taken on a hit, or on a cacheable miss that has a cache object; otherwise
        // _cacheKey stays null and toString omits it.
        if (_hit || (_cacheable && cacheObj != null))
        {
            CacheKey ck = cacheObj.getCacheKey();
            if (ck != null)
            {
                _cacheKey = ck.toString();
            }
        }
        if (_requestURI != null)
        {
            PageCache pageCache = PageCache.getInstance();
            if (pageCache != null)
            {
                // A failed lookup leaves _stats null, which drops the statistics tokens from
                // toString.
                try
                {
                    _stats = pageCache.getObjectStats(_request,
                                                      _requestURI,
                                                      getCacheKeyResolver());
                }
                catch (CacheNotFoundException e)
                {
                }
                catch (CacheException e)
                {
                }
            }

        }
    }

    public String getId()
    {
        return _id;
    }

    public void setCacheMissReason(String cacheMissReason)
    {
        _missReason = cacheMissReason;
    }

    /**
     * Example: a cacheable fragment miss with id nav, missReason expired, requestURI /a and no
     * statistics gives <!-- fragment id='nav' miss missReason=expired cacheable requestURI=/a -->.
     * Miss and non-cacheable reasons are printed only on a miss.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        if (_fragment)
        {
            sb.append("<!-- fragment ");
        }
        else
        {
            sb.append("<!-- fullPage ");
        }
        sb.append("id=");
        if (_id == null)
        {
            sb.append("unspecified ");
        }
        else
        {
            sb.append('\'').append(_id).append("' ");
        }

        if(_hit)
        {
            sb.append("hit ");
        }
        else
        {
            sb.append("miss ");
            if (_missReason != null)
            {
                sb.append("missReason=").append(_missReason).append(' ');
            }
            if(_cacheable)
            {
                sb.append("cacheable ");
            }
            else
            {
                sb.append("nonCacheable ");
                if (_nonCacheableReason != null)
                {
                    sb.append("nonCacheableReason=").append(_nonCacheableReason).append(' ');
                }
            }
        }
        if (_stats != null)
        {
            long ttl = _stats.getTtl();
            long creationTime = _stats.getCreationTime();
            sb.append("ttl(s)=").append(ttl);
            // The creation time plus the TTL in milliseconds, minus now: with ttl 60 and creation
            // 10000 ms ago this gives 50000, and the value turns negative once the entry has
            // expired.
            sb.append(" timeUntilExpiry(ms)=").append(creationTime + ttl*1000 - System.currentTimeMillis());
            sb.append(" lastAccessTime(ms)=").append(_stats.getLastAccessTime());
            sb.append(" accessCount(ms)=").append(_stats.getAccessCount());
            sb.append(" creationTime(ms)=").append(creationTime);
            String varyBys = _stats.getVaryBy();

            if (varyBys != null)
            {
                sb.append(" varyBy=[").append(varyBys).append("]");
            }
            // stringArray2String writes the closing bracket, so only the opening one is appended
            // here.
            String[] searchKeys = _stats.getSearchKeys();
            if (searchKeys != null && searchKeys.length > 0)
            {
                sb.append(" searchKeys=[");
                stringArray2String(searchKeys, sb);
            }
            sb.append(' ');
        }
        if (_requestURI != null)
        {
            sb.append("requestURI=").append(_requestURI).append(' ');
        }
        if (_cacheKey != null)
        {
            sb.append("cacheKey=").append(_cacheKey).append(' ');
        }
        sb.append("-->");

        sb.append('\n');

        return sb.toString();
    }


    /**
     * Statistics are resolved against the current FacesContext when one exists, otherwise against
     * the raw request.
     */
    private Object getCacheKeyResolver()
    {
        Object cacheKeyResolver = Util.getFacesContext();
        if (cacheKeyResolver == null)
        {
            cacheKeyResolver = _request;
        }
        return cacheKeyResolver;
    }

    /**
     * Joins the elements with ", " and then closes with ']'; for {"a","b"} it writes a, b].
     */
    private void stringArray2String(String[] array, StringBuffer sb)
    {
        boolean first = true;
        for (int i = 0; i < array.length; i++)
        {
            if (first)
            {
                first = false;
            }
            else
            {
                sb.append(", ");
            }
            sb.append(array[i]);
        }
        sb.append(']');
    }
}
