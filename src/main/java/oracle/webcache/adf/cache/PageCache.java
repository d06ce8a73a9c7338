/*
 * Stores and looks up cached pages through one HTTPCache, turns its exceptions into the
 * CacheException types, and feeds hit and miss counts and lookup and insert timings into a
 * PageCacheStatistics. Each FacesContext overload takes the servlet request from the context and
 * passes the FacesContext itself as the key resolver; the request overloads accept any resolver
 * object. One instance is shared process-wide: getInstance(HttpServletRequest) builds it on first
 * use unless caching is disabled in the config, and the other accessors return whatever has been
 * built, which may be null.
 */
package oracle.webcache.adf.cache;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.cache.httpcache.HTTPCache;
import oracle.webcache.adf.cache.httpcache.HTTPCacheException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheFactory;
import oracle.webcache.adf.cache.httpcache.HTTPCacheMemoryFullException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheObject;
import oracle.webcache.adf.cache.httpcache.HTTPCacheObjectExistsException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheObjectNotFoundException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheObjectStatistics;
import oracle.webcache.adf.cache.httpcache.HTTPCacheStatistics;
import oracle.webcache.adf.cache.invalidation.OperationResult;
import oracle.webcache.adf.cache.invalidation.Selector;
import oracle.webcache.adf.config.AFCConfigFactory;
import oracle.webcache.adf.filter.SurrogateControlHeader;
import oracle.webcache.adf.util.Import;
import oracle.webcache.adf.util.Trace;
import oracle.webcache.adf.util.Util;

/**
 * Provides a cache that stores cache entries by way of an HTTPCache.
 */
public class PageCache {
    private HTTPCache _httpCache;
    private PageCacheStatistics _stats;
    private HTTPCacheStatistics _httpstats;
    protected final Trace _trace;
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees either null or a
     * fully constructed cache.
     */
    protected static volatile PageCache _instance;
    
    public void put(FacesContext facesContext, PageCacheObj pageCacheObj, SurrogateControlHeader surrCtlHdr)
        throws CacheCollisionException, CacheFullException, CacheException {
        put(Util.getHttpServletRequest(facesContext),
            pageCacheObj, surrCtlHdr, facesContext);
    }
    
    public void put(HttpServletRequest request, PageCacheObj pageCacheObj, SurrogateControlHeader surrCtlHdr, Object keyResolver)
        throws CacheCollisionException, CacheFullException, CacheException {
        put(request,pageCacheObj,surrCtlHdr,keyResolver,false);
    }
    
    /**
     * The public put overloads pass false for replaceObject; only subclasses can reach this with
     * true. Each caught failure calls cleanupInsertTimer in place of stopInsertTimer, so every
     * started insert timer is either stopped or cleaned up.
     */
    protected void put(HttpServletRequest request, PageCacheObj pageCacheObj, SurrogateControlHeader surrCtlHdr, Object keyResolver, boolean replaceObject) 
        throws CacheCollisionException, CacheFullException, CacheException {
        try {
            _stats.startInsertTimer();
            // The HTTPCache returns the key it stored the entry under; putting it on pageCacheObj
            // lets the caller read the key actually used.
            CacheKey cacheKey = _httpCache.put(request, pageCacheObj,
                                               surrCtlHdr, keyResolver, replaceObject);
            // update pageCacheObj with key used by httpCache
            pageCacheObj.setCacheKey(cacheKey);
            // only increment miss count if request was passed in
            if (keyResolver instanceof HttpServletRequest) {
                // Each miss is counted once across get and put: with a FacesContext resolver the
                // failed get counts it and put adds nothing, while with a request as resolver get
                // skips it and put adds it. Example: a failed FacesContext get followed by its put
                // raises the miss count by exactly 1.
                _stats.incrementMissCount();
            }
            if(Trace.getInstance().dumpCacheKey()) {        
                Trace.println("PageCache.put: key=" + cacheKey);
            }                                       
            _stats.stopInsertTimer();
        }
        catch (HTTPCacheMemoryFullException e) {
            _stats.cleanupInsertTimer();
            throw new CacheFullException();
        } catch (HTTPCacheObjectExistsException e) {
            _stats.cleanupInsertTimer();
            throw new CacheCollisionException();
        } catch (HTTPCacheException e) {
            _stats.cleanupInsertTimer();
            throw new CacheException();
        }
    }
    
    public PageCacheObj get(FacesContext facesContext, String requestURI)
        throws CacheNotFoundException, CacheException {
        return get(Util.getHttpServletRequest(facesContext),
                   requestURI, facesContext);
    }
    
    public PageCacheObj get(HttpServletRequest request, String requestURI,
                            Object keyResolver)
        throws CacheNotFoundException, CacheException {
        try {
            _stats.startLookupTimer();
            // The returned entry wraps the object given to put, so the cast holds for entries
            // inserted through this class. The key is set on the returned PageCacheObj, replacing
            // any key left by an earlier call.
            HTTPCacheObject httpCacheObj = _httpCache.get(request, requestURI, keyResolver);
            // obtain the inner pageCacheObj representing the cached entry
            PageCacheObj pageCacheObj = (PageCacheObj) httpCacheObj.getCachedObject();
            CacheKey cacheKey = httpCacheObj.getBasicKey();
            // set cacheKey into pageCacheObj to return key used to obtain
            pageCacheObj.setCacheKey(cacheKey);
            if(Trace.getInstance().dumpCacheKey()) {        
                Trace.println("PageCache.get: key=" + cacheKey);
            }
            _stats.incrementHitCount();
            _stats.stopLookupTimer();
            return pageCacheObj;
        } catch (HTTPCacheObjectNotFoundException e) {
            // only increment miss count if no request was passed in
            if (!(keyResolver instanceof HttpServletRequest)) {
                _stats.incrementMissCount();
            }
            // A not-found lookup still counts as a finished lookup, so its time is kept with
            // stopLookupTimer; other failures discard it with cleanupLookupTimer.
            _stats.stopLookupTimer();
            throw new CacheNotFoundException();
        } catch (HTTPCacheException e) {
            _stats.cleanupLookupTimer();
            throw new CacheException();
        }
    }

    public PageCacheObjStatistics getObjectStats(FacesContext facesContext, String requestURI)
        throws CacheNotFoundException, CacheException {

        return getObjectStats(Util.getHttpServletRequest(facesContext), requestURI, facesContext);

    }

    /**
     * Reads per-entry statistics without touching the hit or miss counts or any timer; a missing
     * entry raises CacheNotFoundException.
     */
    public PageCacheObjStatistics getObjectStats(HttpServletRequest request, String requestURI,
                                                 Object keyResolver)
        throws CacheNotFoundException, CacheException {
        try {
            HTTPCacheObjectStatistics httpObjStats = _httpCache.getObjectStats(request, requestURI, keyResolver);
            return new PageCacheObjStatistics(httpObjStats); 
        } catch (HTTPCacheObjectNotFoundException e) {
            throw new CacheNotFoundException();
        } catch (HTTPCacheException e) {
            throw new CacheException();
        }
    }
    
    public OperationResult invalidate(Selector selector)
        throws CacheException {
        try {
            // The OperationResult from the HTTPCache is returned as it is; only HTTPCacheException
            // is translated.
            return _httpCache.invalidate(selector);
        } catch (HTTPCacheException e ) {
            throw new CacheException();
        }
        
    }
    
    /**
     * Release the allocated resources
     */
    public void release() {
        // After this getHTTPCache returns null, yet _instance still refers to this object, so
        // getInstance keeps returning it.
        _httpCache = null;
    }
    
    /**
     * Protected constructor for the singleton factory pattern to be effective.
     */
    protected PageCache(String cacheName) throws CacheException {
        // The trace handle is kept only when cache-key dumping is on and is null otherwise.
        if(Trace.getInstance().dumpCacheKey()) {        
            _trace = Trace.getInstance();
        } else {
            _trace = null;
        }
        try {
            // The statistics object is fetched and given its start time only after the HTTPCache
            // is obtained; if that lookup fails, a CacheException is thrown before any statistics
            // exist.
            _httpCache = HTTPCacheFactory.getHTTPCache(cacheName);
            //
            // HTTPCache is intialized, so now we can obtain our
            // PageCacheStatistics instance
            //
            _stats = Import.getPageCacheStatisticsInstance();
            _stats.setCacheStartTime();
            // Captured once here, so getHTTPCacheStatistics keeps returning this object even after
            // release.
            _httpstats = _httpCache.getStats();
        }
        catch(HTTPCacheException e){
		    throw new CacheException("Error creating HTTP Cache ");
        }
    }

    public static PageCache getInstance(HttpServletRequest httpRequest) {
        // The disable flag is read on every call; when it is set nothing is built and the current
        // instance, null unless built earlier, is returned. The unsynchronized null test skips the
        // lock once the instance exists. The cache name comes from whichever request first builds
        // the instance, and names from later requests are ignored.
        if (!(configDisableCaching()) && _instance == null) {
            String cacheName = Util.getCacheName(httpRequest);
            // We synchronize on the PageCache.class to serialize
            // the actual creation of this object so we do not
            // get multiple versions of this object created.
            synchronized (PageCache.class) {
                // The second test inside the lock keeps two racing threads from both building an
                // instance. A failed construction is swallowed and leaves _instance null, so the
                // next call with a request tries again.
                if (_instance == null)
                    try {
                        _instance = new PageCache(cacheName);
                }
                catch (CacheException cacheExc) {
                        // creation failed; _instance stays null
                    }
                }
        }
        return _instance;
    }            

    /**
     * Never builds the instance; returns null until a request-based getInstance has succeeded.
     */
    public static PageCache getInstance() {
        return _instance;
    }

    public static PageCache getInstance(FacesContext facesContext) {
        return getInstance(Util.getHttpServletRequest(facesContext));
    }

    public PageCacheStatistics getStatistics() {
        return _stats;
    }

    public HTTPCacheStatistics getHTTPCacheStatistics() {
        return _httpstats;
    }

    public HTTPCache getHTTPCache() {
        return _httpCache;
    }

    /**
     * Returns true if caching is disabled in the tag configuration.
     */
    protected static boolean configDisableCaching()
    {
        // Reads the flag from the configuration object returned by AFCConfigFactory on each call.
        return AFCConfigFactory.getConfig().tagConfig.disableCaching;
    }
}
