package oracle.webcache.adf.cache.httpcache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.cache.CacheKey;
import oracle.webcache.adf.cache.afccache.AFCCacheAttributes;
import oracle.webcache.adf.cache.afccache.AFCCacheException;
import oracle.webcache.adf.cache.afccache.AFCCacheInstance;
import oracle.webcache.adf.cache.afccache.AFCCacheInstanceFactory;
import oracle.webcache.adf.cache.afccache.AFCCacheMemoryFullException;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectAttributes;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectExistsException;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectNotFoundException;
import oracle.webcache.adf.cache.invalidation.OperationResult;
import oracle.webcache.adf.cache.invalidation.SearchKeySelector;
import oracle.webcache.adf.cache.invalidation.Selector;
import oracle.webcache.adf.config.AFCConfig;
import oracle.webcache.adf.config.AFCConfigFactory;
import oracle.webcache.adf.filter.SurrogateControlHeader;
import oracle.webcache.adf.util.Util;

/**
 *Most of the functionality of this class is provided by
 *<code>AFCCacheInstance</code>. The caching policies specified in
 * the surrogate control header are stored in the primary part of the cache.
 * This functionality is required because the cache is controlled by two keys -
 * primary and secondary. The secondary key is computed on request headers
 * (like Accept, Accept-Encoding etc). The same http object can be cached
 * based on different values corresponding to the secondary keys.
 *<br>
 *For example, consider a gzipped jsp cached page - my.jsp.
 *<br><br>
 *The key structure for this page is  as follows:<br>
 * primary key: my.jsp:GET  secondary key: Accept=text/html
 *<br><br>
 *If the same page is rendered for Russian locale, then we have:<br>
 * primary key: my.jsp:GET secondary key: Accept=text/html-ru_RU_
 *<br><br>
 *Note that the cache policy or any other universally shared information
 * (for the object) needs to be stored per primary key rather than per
 * secondary key. In other words, all locale-dependent versions will share the
 * same policy.
 *<br>
 *The policy for a particular URL (set this up based on Request-URI, method
 * rather than optional request header values) is invalidated and re-inserted
 * when the result of the <code>SurrogateControlHeader::samePolicy</code> method is false.
 */
public class HTTPCacheImpl implements HTTPCache {
    /**
     * Two tiers share this instance: a primary entry per primary key holds the HTTPCachePolicy,
     * and secondary entries hold HTTPCacheObject variants stored under the CacheKey string and
     * linked to that primary key.
     */
    private AFCCacheInstance _afcCache;
    private HTTPCacheStatistics _cacheStatistics;

    /**
     *To construct this object, a cache name is required.
     */
    HTTPCacheImpl(String cacheName) throws HTTPCacheException {
        // Any failure here, including the config lookup, is logged and reported as
        // HTTPCacheException, so a half-built instance is never returned.
        try {
            AFCConfig afcConfig = AFCConfigFactory.getConfig();
            AFCCacheAttributes attr = new AFCCacheAttributes();
            // The object limit comes from the global config and applies to the cache named by
            // cacheName.
            attr.setMaxNumberOfObjects(afcConfig.cacheConfig.maxObjectsInCache);

            _afcCache =
                AFCCacheInstanceFactory.getCacheInstance(cacheName, attr);
        } catch (Exception e) {
            if (_log.isLoggable(_ERROR)) {
                _log.log(_ERROR, "WXE-00339");
            }

            throw new HTTPCacheException("Unable to create cache instance");
        }

        try {
            // The statistics wrap the instance's own stats object, so counts reflect the live
            // cache rather than a snapshot.
            _cacheStatistics =
                new HTTPCacheStatisticsImpl(_afcCache.getStats());
        } catch (AFCCacheException ex) {
            throw new HTTPCacheException("Unable to create cache instance");
        }
    }

    /**
     *The method for getting contents from the cache. The operation
     * succeeds only if both the primary and secondary keys are in the cache.
     *@param httpRequest actual http  request
     *@param requestURI is the uri of the cacheable http request
     *@param keyResolver is an object that can resolve the information required by the
     * surrogate control header identified by request.
     *@exception HTTPCacheObjectNotFoundException is thrown when the requested object
     * cannot be found in the cache.
     */
    public HTTPCacheObject get(HttpServletRequest httpRequest,
                               String requestURI, Object keyResolver)
        throws HTTPCacheObjectNotFoundException, HTTPCacheException {
        HTTPCacheObject cacheObject = null;
        // Lookups must compose the same key as put, which prefers the header's request URI, so
        // callers must pass that same URI here or the lookup misses.
        String primaryKey = composePrimaryKey(httpRequest, requestURI);

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00302", new Object[] { primaryKey });
        }

        HTTPCachePolicy policyObject;

        try {
            // The policy is read first because the secondary key is computed from the stored
            // header, not from the current request.
            policyObject =
                (HTTPCachePolicy)_afcCache.getPrimaryObject(primaryKey);
        } catch (AFCCacheObjectNotFoundException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00303", new Object[] { primaryKey });
            }

            throw new HTTPCacheObjectNotFoundException();
        } catch (AFCCacheException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00338", new Object[] { primaryKey });
            }

            throw new HTTPCacheException();
        }

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00305", new Object[] { primaryKey });
        }

        SurrogateControlHeader surrCtlHdr =
            policyObject.getSurrogateControlHeader();
        // A variant is only found if keyResolver yields the same value it gave on put.
        String secondaryKeyVariant =
            surrCtlHdr.computeSecondaryKey(keyResolver);

        //Fail if we cannot compute a secondary key 
        if (secondaryKeyVariant == null) {
            throw new HTTPCacheObjectNotFoundException();
        }

        // Both get and put use the CacheKey string form as the secondary key, so the two must keep
        // building it the same way.
        CacheKey basicKey = new CacheKey(primaryKey, secondaryKeyVariant);

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00306", new Object[] { basicKey });
        }

        try {
            cacheObject =
                (HTTPCacheObject)_afcCache.getSecondaryObject(basicKey.toString());
        } catch (AFCCacheObjectNotFoundException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00307", new Object[] { basicKey });
            }

            throw new HTTPCacheObjectNotFoundException();
        } catch (AFCCacheException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00308", new Object[] { basicKey });
            }

            throw new HTTPCacheException();
        }

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00310", new Object[] { basicKey });
        }

        return cacheObject;
    }

    /**
     *Put a new entry into the cache.
     *@param httpRequest actual HTTP request
     *@param cacheObject the object to put into the cache
     *@param surrCtlHdr the surrogate control information header to
     * be applied to cacheObject.
     *@param keyResolver an object that can resolve the information
     * required for the surrogate control header's information required
     * for computing the secondary key.
     *@param replaceObject is used to indicate that an existing
     * object should be replaced with the new object.
     *@return returns a <code>CacheKey</code> object that
     * contains both the primary and secondary parts of the key.
     *@exception HTTPCacheException when the object cannot be stored
     * in the cache.
     */
    public CacheKey put(HttpServletRequest httpRequest, Object cacheObject,
                        SurrogateControlHeader surrCtlHdr, Object keyResolver,
                        boolean replaceObject) throws HTTPCacheMemoryFullException,
                                                      HTTPCacheObjectExistsException,
                                                      HTTPCacheException {
        // On put a missing secondary key is a general error, while get treats it as not found.
        String primaryKey = composePrimaryKey(httpRequest, surrCtlHdr);

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00311", new Object[] { primaryKey });
        }

        String secondaryKeyVariant =
            surrCtlHdr.computeSecondaryKey(keyResolver);

        if (secondaryKeyVariant == null) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00312");
            }

            throw new HTTPCacheException();
        }



        CacheKey basicKey = new CacheKey(primaryKey, secondaryKeyVariant);

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00313", new Object[] { basicKey });
        }

        // A null include list leaves includeURIs null in the entry.
        String[] searchKeys = surrCtlHdr.getCacheSearchKeys();
        String[] includeURIs = null;
        ArrayList al = surrCtlHdr.getIncludeURIs( );
        if ( al != null ) {
            includeURIs = new String[ al.size( ) ];
            for ( int i = 0; i < al.size( ) ; i++ ) {
                includeURIs[i] = (String) al.get( i );
            }
        }

        HTTPCacheObject cacheEntry =
            new HTTPCacheObject(cacheObject, secondaryKeyVariant,
                                searchKeys, includeURIs, basicKey);

        // The lookup before removal turns a missing entry into a not-found that is ignored, so
        // removal runs only for an existing variant.
        if(replaceObject) {
            try {
                _afcCache.getSecondaryObject(basicKey.toString());
                _afcCache.removeSecondaryObject(basicKey.toString(),true);
            }
            catch (AFCCacheObjectNotFoundException e) {
                // OK
            }
            catch (AFCCacheException e) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00308", new Object[] { basicKey });
                }
    
                throw new HTTPCacheException();
             }
        }
        HTTPCachePolicy policyObject;

        // Any failure reading the policy, not only not-found, is treated as no policy and a fresh
        // one is stored.
        try {
            policyObject =
                (HTTPCachePolicy)_afcCache.getPrimaryObject(primaryKey);
        } catch (AFCCacheException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00314", new Object[] { primaryKey });
            }

            policyObject = new HTTPCachePolicy(surrCtlHdr);

            try {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00315", new Object[] { basicKey });
                }

                // The primary entry gets default attributes; only the variant carries search keys
                // and the header's TTL.
                AFCCacheObjectAttributes afcObjAttrPrimary =
                    new AFCCacheObjectAttributes();
                AFCCacheObjectAttributes afcObjAttr =
                    new AFCCacheObjectAttributes(1, searchKeys,
                                                 surrCtlHdr.getTTL());

                // The policy is stored before the variant because the variant is put under
                // primaryKey.
                _afcCache.putPrimaryObject(primaryKey, policyObject,
                                           afcObjAttrPrimary);
                _afcCache.putSecondaryObject(basicKey.toString(), cacheEntry,
                                             afcObjAttr, primaryKey);

                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00316", new Object[] { basicKey });
                }

                return basicKey;
            } catch (AFCCacheMemoryFullException ee) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00317", new Object[] { basicKey });
                }

                throw new HTTPCacheMemoryFullException();
            } catch (AFCCacheObjectExistsException ee) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00318", new Object[] { basicKey });
                }

                throw new HTTPCacheObjectExistsException();
            } catch (AFCCacheException ee) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00321", new Object[] { basicKey });
                }

                throw new HTTPCacheException();
            }
        }

        //Policy object exists in the cache   
        if (policyObject.comparePolicy(surrCtlHdr)) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00324", new Object[] { primaryKey });
            }

            try {
                AFCCacheObjectAttributes afcObjAttr =
                    new AFCCacheObjectAttributes(1, searchKeys,
                                                 surrCtlHdr.getTTL());
                _afcCache.putSecondaryObject(basicKey.toString(), cacheEntry,
                                             afcObjAttr, primaryKey);
                return basicKey;
            } catch (AFCCacheMemoryFullException ee) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00317", new Object[] { basicKey });
                }

                throw new HTTPCacheMemoryFullException();
            } catch (AFCCacheObjectExistsException ee) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00318", new Object[] { basicKey });
                }

                throw new HTTPCacheObjectExistsException();
            } catch (AFCCacheException ee) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00321", new Object[] { basicKey });
                }

                throw new HTTPCacheException();
            }
        }

        //Invalidate the whole set of related entries and replace the
        //primary entry            
        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00325", new Object[] { basicKey });
        }

        try {
            // Drops the old policy and all its variants, so no variant stays under a superseded
            // policy. Failures are ignored so the new policy is stored anyway.
            _afcCache.removePrimaryObject(primaryKey, true);
        } catch (AFCCacheException e) {
            //Ignore all the exceptions if there are no objects
            //in the cache corresponding to the given searchkeys
        }

        HTTPCachePolicy newPolicy = new HTTPCachePolicy(surrCtlHdr);

        try {
            AFCCacheObjectAttributes afcObjAttrPrimary =
                new AFCCacheObjectAttributes();
            AFCCacheObjectAttributes afcObjAttr =
                new AFCCacheObjectAttributes(1, searchKeys,
                                             surrCtlHdr.getTTL());

            // Same order as for a new entry: the policy first, then the variant linked to it.
            _afcCache.putPrimaryObject(primaryKey, newPolicy,
                                       afcObjAttrPrimary);
            _afcCache.putSecondaryObject(basicKey.toString(), cacheEntry,
                                         afcObjAttr, primaryKey);

            return basicKey;
        } catch (AFCCacheMemoryFullException ee) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00317", new Object[] { basicKey });
            }

            throw new HTTPCacheMemoryFullException();
        } catch (AFCCacheObjectExistsException ee) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00318", new Object[] { basicKey });
            }

            throw new HTTPCacheObjectExistsException();
        } catch (AFCCacheException ee) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00321", new Object[] { basicKey });
            }

            throw new HTTPCacheException();
        }
    }

    /**
     *Can be used to invalidate an object. Objects may be
     * invalidated based on either their primary keys, secondary keys
     * or both.
     *@param selector the selector that identifies the objects to be invalidated.
     * Search keys are only taken from a SearchKeySelector.
     */
    public OperationResult invalidate(Selector selector)
        throws HTTPCacheException {
        OperationResult cacheResult = new OperationResult();
        Vector searchKeys = null;
        Iterator result = null;
        String[] searchKeyArr = null;
        ArrayList resultObjects = new ArrayList();

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00326");
        }

        // For any other selector the key array stays null and is passed to the cache as is.
        if (selector instanceof SearchKeySelector) {
            searchKeys = ((SearchKeySelector)selector).getSearchKeys();
        }

        if (searchKeys != null) {
            searchKeyArr = new String[searchKeys.size()];

            for (int i = 0; i < searchKeys.size(); i++) {
                // Each element must be a String; any other type throws ClassCastException.
                searchKeyArr[i] = new String((String)searchKeys.elementAt(i));
            }
        }

        try {
            result =
                    _afcCache.remove(searchKeyArr, selector.getInvalidationScope());
        } catch (AFCCacheException e) {
            throw new HTTPCacheException();
        }

        // A null iterator is reported as zero removed, and the result keeps no object names.
        if (result != null) {
            while (result.hasNext()) {
                String invObj = (String)result.next();
                resultObjects.add(invObj);
            }

            int count = resultObjects.size();

            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00327", new Object[] { new Integer(count) });
            }

            cacheResult.incrCount(count);
            cacheResult.setObjectNames(resultObjects.toArray());
        } else {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00327", new Object[] { new Integer(0) });
            }
        }

        return cacheResult;
    }

    /**
     *Provides a preview of the objects that will be invalidated
     * on using the corresponding parameter for the <code>invalidate</code>
     * method.
     *@param selector the selector that identifies the objects to be invalidated.
     * Search keys are only taken from a SearchKeySelector.
     */
    public OperationResult invalidationPreview(Selector selector)
        throws HTTPCacheException {
        OperationResult cacheResult = new OperationResult();
        Vector searchKeys = null;
        Iterator result = null;
        String[] searchKeyArr = null;
        ArrayList resultObjects = new ArrayList();

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00326");
        }

        if (selector instanceof SearchKeySelector) {
            searchKeys = ((SearchKeySelector)selector).getSearchKeys();
        }

        if (searchKeys != null) {
            searchKeyArr = new String[searchKeys.size()];

            for (int i = 0; i < searchKeys.size(); i++) {
                searchKeyArr[i] = new String((String)searchKeys.elementAt(i));
            }
        }

        try {
            // Preview uses get instead of remove, so nothing is invalidated and the scope is not
            // consulted.
            result = _afcCache.get(searchKeyArr);
        } catch (AFCCacheException e) {
            throw new HTTPCacheException();
        }

        if (result != null) {
            while (result.hasNext()) {
                String invObj = (String)result.next();
                resultObjects.add(invObj);
            }

            int count = resultObjects.size();

            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00327", new Object[] { new Integer(count) });
            }

            cacheResult.incrCount(count);
            cacheResult.setObjectNames(resultObjects.toArray());
        } else {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00327", new Object[] { new Integer(0) });
            }
        }

        return cacheResult;
    }

    /**
     *get the statistics for the cache
     */
    public HTTPCacheStatistics getStats() {
        return _cacheStatistics;
    }

    /**
     *the method to obtain the statistics of a cached object. This takes
     * keys corresponding to both the primary and secondary keys.
     */
    public HTTPCacheObjectStatistics getObjectStats(HttpServletRequest httpRequest,
                                                    String requestURI, Object keyResolver)
        throws HTTPCacheObjectNotFoundException, HTTPCacheException {
        HTTPCacheObjectStatisticsImpl cacheStats = null;
        String primaryKey = composePrimaryKey(httpRequest, requestURI);

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00302", new Object[] { primaryKey });
        }

        HTTPCachePolicy policyObject;

        try {
            policyObject =
                (HTTPCachePolicy)_afcCache.getPrimaryObject(primaryKey);
        } catch (AFCCacheObjectNotFoundException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00303", new Object[] { primaryKey });
            }

            throw new HTTPCacheObjectNotFoundException();
        } catch (AFCCacheException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00338", new Object[] { primaryKey });
            }

            throw new HTTPCacheException();
        }

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00305", new Object[] { primaryKey });
        }

        // Same lookup path as get, so a stats request misses exactly when get would.
        SurrogateControlHeader surrCtlHdr =
            policyObject.getSurrogateControlHeader();
        String secondaryKeyVariant =
            surrCtlHdr.computeSecondaryKey(keyResolver);

        //Fail if we cannot compute a secondary key 
        if (secondaryKeyVariant == null) {
            throw new HTTPCacheObjectNotFoundException();
        }

        CacheKey basicKey = new CacheKey(primaryKey, secondaryKeyVariant);

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00306", new Object[] { basicKey });
        }

        try {
            // Vary-by and search keys come from the stored policy header, not from the variant
            // itself.
            cacheStats =
                    new HTTPCacheObjectStatisticsImpl(_afcCache.getSecondaryObjectStats(basicKey.toString()),
                                                      _afcCache.getSecondaryObjectAttributes(basicKey.toString()),
                                                      surrCtlHdr.getVaryBy(),
                                                      surrCtlHdr.getCacheSearchKeys());
        } catch (AFCCacheObjectNotFoundException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00307", new Object[] { basicKey });
            }

            throw new HTTPCacheObjectNotFoundException();
        } catch (AFCCacheException e) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00308", new Object[] { basicKey });
            }

            throw new HTTPCacheException();
        }

        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00310", new Object[] { basicKey });
        }

        return cacheStats;
    }

    private String composePrimaryKey(HttpServletRequest request,
                                     SurrogateControlHeader surrCtlHdr) {
        // The header's own request URI overrides the request's, so several requests can share one
        // primary key.
        String requestURI = surrCtlHdr.getRequestURI();

        if (requestURI == null) {
            requestURI = request.getRequestURI();
        }

        return composePrimaryKey(request, requestURI);
    }

    private String composePrimaryKey(HttpServletRequest request,
                                     String requestURI) {
        String contextPath = null;

        contextPath = request.getContextPath();

        String keyURI;

        // Without a context path the first character is dropped, for example "/my.jsp" becomes
        // "my.jsp"; an empty URI throws StringIndexOutOfBoundsException.
        if (contextPath == null) {
            keyURI = requestURI.substring(1);
        } else if (requestURI.startsWith(contextPath)) {
            // For example context "/app" and URI "/app/my.jsp" give "/my.jsp". A URI outside the
            // context path is kept whole.
            keyURI = requestURI.substring(contextPath.length());
        } else {
            keyURI = requestURI;
        }

        // The method is appended after a colon, so "/my.jsp" with GET gives "/my.jsp:GET" and each
        // method is cached separately.
        return keyURI + ":" + request.getMethod();
    }

    /**
     * Messages are logged by message ID; tracing is at FINE and errors at SEVERE.
     */
    private static final Level _TRACE = Level.FINE;
    private static Logger _log = Util.getLogger();

    private static final Level _ERROR = Level.SEVERE;
}
