/*
 * Serves a page from the page cache, or hands back a capturing PageResponse, and later decides
 * whether that captured page may be stored. The caller first asks getResponseWrapper, which weighs
 * the request's validation headers and looks up the cache, falling back to a new PageResponse on
 * any miss. After the app has written into that wrapper, cacheResponse checks status, the
 * Surrogate-Control policy, cookies, validation headers and encoding before storing a cacheable
 * copy. Cache misses, hits and puts are recorded through the request's PageDiagnostics when
 * present, and both lookup and put resolve keys through getCacheKeyResolver.
 */
package oracle.webcache.adf.filter;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.cache.CacheCollisionException;
import oracle.webcache.adf.cache.CacheException;
import oracle.webcache.adf.cache.CacheFullException;
import oracle.webcache.adf.cache.CacheNotFoundException;
import oracle.webcache.adf.cache.PageCache;
import oracle.webcache.adf.cache.PageCacheObj;
import oracle.webcache.adf.diagnostics.PageDiagnostics;
import oracle.webcache.adf.diagnostics.TagDiagnostic;
import oracle.webcache.adf.util.Trace;
import oracle.webcache.adf.util.Util;

/**
 * Serves a page response from the page cache when a valid entry exists, or
 * supplies a response wrapper that captures the page from the app so that it
 * can be stored in the cache.
 */
public class PageCachingProcessor
{
  protected static final Level _INFO = Level.INFO;
  protected static final Level _FINE = Level.FINE;
  
  /**
   * The request this processor serves; every header test, cache lookup, cache put and page name
   * comes from it.
   */
  protected HttpServletRequest _request;
  private HttpServletResponse _response;
  private ConfigParams _configParams;
  private boolean _compressContent;
  protected Logger _LOG;
  protected boolean _trace;
  /**
   * May be null when the request has no diagnostics; each use checks for null, and the hit and put
   * handlers fetch it again from the request before using it.
   */
  private PageDiagnostics _pageDiagnostics;

  /**
   * Creates a new processor for the request/response pair.
   */
  protected PageCachingProcessor(HttpServletRequest request, HttpServletResponse response, 
      ConfigParams configParams, boolean compressContent, Logger log)
  {
    _request = request;
    _response = response;
    _configParams = configParams;
    _compressContent = compressContent;
    _LOG = log;
    // Captures whether filter-level tracing was on when the processor was built.
    _trace = Trace.getInstance().atFilter();
    _pageDiagnostics = PageDiagnostics.getInstance(_request); 
  }

  /**
   * Depending on whether a valid cache entry exists for this page, returns
   * 1) the cached response, or
   * 2) a new PageResponse so that app-provided contents can be cached.
   */
  protected Response getResponseWrapper() throws IOException
  {
    // Under basic validation support a conditional request skips the cache lookup and goes
    // straight to a fresh PageResponse.
    boolean forceCacheMiss = requestNotCacheableByValidationHeaders();
    if (!forceCacheMiss) {
      Response response = getResponseFromCache();
      if (response != null) {
        // Under full validation support a conditional request still reads the cache, but the hit
        // must pass isValid against the request; a failure discards the cached response and forces
        // a miss.
        if (validationRequired()) {
          boolean isValid = response.isValid(_request);
          if (_LOG.isLoggable(_INFO)) {
            _LOG.log(_INFO, "WXE-00129",
              new Object[] { "page", getPageName(), isValid ? "passed" : "failed" });
          }
          if (!isValid) {
            forceCacheMiss = true;
          }
        }
        if (!forceCacheMiss) {
          return response; // succesful cache-serve
        }
      }
    }
    // Only forced misses are logged here; plain misses were already logged inside
    // getResponseFromCache.
    if (forceCacheMiss && _LOG.isLoggable(_INFO)) {
      _LOG.log(_INFO, "WXE-00127", new Object[] { "page", getPageName() });
    }
    // Every miss ends here with a new wrapper around the live response, so the app's output can be
    // captured and possibly cached.
    return getPageResponse();
  }

  /**
   * If a cache exists, try to fetch entity. Result may be null.
   * 
   * @return eligible cached Response from cache, if any
   */
  protected Response getResponseFromCache()
  {
    PageCache pageCache = getPageCache();
    // With no page cache for this request, the method returns null and the caller builds a
    // PageResponse.
    if (pageCache != null) {
      try {
        String requestURI = getRequestURI(_request);
        // A miss arrives as an exception, not as a null entry; the key is resolved through the
        // faces context or the request.
        PageCacheObj pco = pageCache.get(_request, requestURI, getCacheKeyResolver());
        if (_LOG.isLoggable(_INFO)) {
          _LOG.log(_INFO, "WXE-00104", new Object[] { "page", getPageName() });
        }
				Response response = (Response)pco.getValue();
				// Diagnostics for a hit are recorded before the response is returned.
				handleCacheHitSCVD(requestURI, pco, response);
        return response;
      } catch (CacheNotFoundException cnfe) {
        if (_pageDiagnostics != null) {
          _pageDiagnostics.setPageCacheMissReason(TagDiagnostic.CACHE_MISS_NOT_IN_CACHE);
        }
        if (_LOG.isLoggable(_INFO)) {
          _LOG.log(_INFO, "WXE-00105", new Object[] { "page", getPageName() });
        }
      } catch (CacheException cee) {
        if (_pageDiagnostics != null) {
          _pageDiagnostics.setPageCacheMissReason(TagDiagnostic.CACHE_MISS_EXPIRED);
        }
        if (_LOG.isLoggable(_INFO)) {
          _LOG.log(_INFO, "WXE-00106", new Object[] { "page", getPageName() });
        }
      }
    }
    return null;
  }

  /**
   * Returns request URI for partial-page caching to key off of
   */
  protected String getRequestURI(HttpServletRequest request)
  {
    return Util.getRequestURI(request);
  }

  /**
   * Predicate that determines if response is cacheable.
   *
   * @return true if the response can be put into the cache and be re-used.
   */
  public boolean isResponseCacheable(PageResponse pageResponse, SurrogateControlHeader sch)
  {
    // Checks run in order: status 200, a cache policy, not no-store, cookie policy, validation
    // headers, then content encoding; the first failure sets the reason. For example, a 404
    // response logs "- non 200 status code (404)".
    String reason = null;
    int sc = pageResponse.getStatus();
    if (sc == HttpServletResponse.SC_OK) {
      if (sch != null) {
        if (!sch.isNoStore()) {
          if (!responseNotCacheableByCookiePolicy(pageResponse, sch))
          {
            if (!responseNotCacheableByValidationHeaders(pageResponse)) {
              if (!responseContentIsCompressed(pageResponse)) {
                return true;
              }
              reason = "- content is encoded";
            } else {
              reason = "- contains validation header";
            }
          } else {
            reason = "by cookie policy";
          }
        }
      } else {
        reason = "- no cache policy header";
      }
    } else {
      reason = "- non 200 status code (" + sc + ")";
    }
    // The reason stays null only when the policy says no-store, so that rejection is not logged.
    if (reason != null && _LOG.isLoggable(_INFO)) {
      _LOG.log(_INFO, "WXE-00115", reason);
    }
    return false;
  }

  /**
   * Stores the response in the cache if response is cacheable.
   */
  protected void cacheResponse(PageResponse pageResponse, SurrogateControlHeader cachePolicy)
    throws IOException
  {
    // Storing needs both a cacheable response and the same policy object, which also supplies the
    // TTL and key for the put.
    if (isResponseCacheable(pageResponse, cachePolicy)) {
      putResponseInCache(pageResponse, cachePolicy);
    }
  }

  ////////////////////////
  //// SCVD
  ////////////////////////

  /**
   * Registers diagnostics for a cache hit.
   *
   * @param cacheObj cached object for the response
   */
	private void handleCacheHitSCVD(String requestURI, PageCacheObj cacheObj, Response response) {
    // Returns early without diagnostics, or when the hit is not a CacheableResponse, so only
    // entries carrying a cache tag id are recorded.
    _pageDiagnostics = PageDiagnostics.getInstance(_request);
		if (_pageDiagnostics == null) return;
		if (!(response instanceof CacheableResponse)) return;
		CacheableResponse cacheableResponse = (CacheableResponse)response;
		TagDiagnostic tagDiagnostic = new TagDiagnostic(_request,false,cacheableResponse.getCacheTagId(),true,null,true,null,requestURI,cacheObj);
		_pageDiagnostics.add(tagDiagnostic, false);
	}

	/**
	 * Registers diagnostics regarding cachability.
	 *
	 * @param cacheObj cached object for PageResponse
	 */
	private void handleCachePutSCVD(PageCacheObj cacheObj, PageResponse pageResponse, SurrogateControlHeader sch) {
    _pageDiagnostics = PageDiagnostics.getInstance(_request);
		if (_pageDiagnostics == null) return;
		int sc = pageResponse.getStatus();
    // The same early rejections as isResponseCacheable record no put diagnostic; the checks after
    // this map each failure to a TagDiagnostic reason constant.
    if (sc != HttpServletResponse.SC_OK || sch == null || sch.isNoStore()) return;

		boolean cacheable = false;
    String nonCacheableReason = null;
		if (!responseNotCacheableByCookiePolicy(pageResponse, sch)) {
      if (!responseNotCacheableByValidationHeaders(pageResponse)) {
        if (!responseContentIsCompressed(pageResponse)) {
          cacheable = true;
        } else {
          nonCacheableReason = TagDiagnostic.NON_CACHEABLE_REASON_COMPRESSION;
        }
      } else {
        nonCacheableReason = TagDiagnostic.NON_CACHEABLE_REASON_VALIDATION;
      }
		} else {
      nonCacheableReason = TagDiagnostic.NON_CACHEABLE_REASON_COOKIE;
		}
		String cacheTagId = null;
		if (_pageDiagnostics != null) {
			cacheTagId = _pageDiagnostics.getPageCacheTagId();
		}
		TagDiagnostic tagDiagnostic = new TagDiagnostic(_request,false,_pageDiagnostics.getPageCacheTagId(),false,null,cacheable,nonCacheableReason,sch.getRequestURI(),cacheObj);
		_pageDiagnostics.add(tagDiagnostic, false);
  }

  private void putResponseInCache(PageResponse pageResponse, SurrogateControlHeader sch)
    throws IOException
  {
    // The cache holds a cacheable copy wrapped in a PageCacheObj, not the PageResponse wrapper
    // itself.
    CacheableResponse cacheableResponse = pageResponse.getCacheableCopy();
    PageCacheObj pco = new PageCacheObj(cacheableResponse);
    putPageCacheObjInCache(pco, sch);
    // Put diagnostics are recorded whether or not the put succeeded, because
    // putPageCacheObjInCache catches and logs cache exceptions itself.
    handleCachePutSCVD(pco,pageResponse,sch);
  }

  /**
   * Does nothing without a page cache; collision, full cache and other cache errors each log a
   * distinct message, so a failed put never disturbs the response being served.
   */
  public void putPageCacheObjInCache(PageCacheObj pco, SurrogateControlHeader sch)
  {
    PageCache pageCache = getPageCache();
    if (pageCache != null) {
      try {
        pageCache.put(_request,
          pco, sch, getCacheKeyResolver());
        if (_LOG.isLoggable(_INFO)) {
          _LOG.log(_INFO, "WXE-00107",
            new Object[] { "page", getPageName(), sch.getTTL() + "" });
        }
      } catch (CacheCollisionException e) {
        _LOG.log(_INFO, "WXE-00120", new Object[] { "page", getPageName() });
      } catch (CacheFullException e) {
        _LOG.log(_INFO, "WXE-00109", new Object[] { "page", getPageName() });
      } catch (CacheException e) {
        // The policy's reason for lacking a secondary key is preferred over the exception message.
        String why = (sch.getWhyNoSecondaryKey() != null) ? sch.getWhyNoSecondaryKey() : e.getMessage();
        _LOG.log(_INFO, "WXE-00110",
          new Object[] { "page", getPageName(), why });
      }
    }
  }

  private String getPageName()
  {
    return getPageName(_request.getRequestURI());
  }

  /**
   * Takes the text after the last slash, e.g. "/app/faces/home.jspx" gives "home.jspx"; a URI
   * without a slash is returned whole.
   */
  private String getPageName(String pageURI)
  {
    int i = pageURI.lastIndexOf('/');
    if (i < 0)
      return pageURI;
    return pageURI.substring(i + 1);
  }


  ////////////////////
  //// Cache policies
  ////////////////////

  private boolean validationRequired()
  {
    // Full support plus a conditional request means a cache hit must be checked with isValid
    // before it is served.
    return _configParams.getValidationSupport() == ConfigParams.VALIDATION_SUPPORT_FULL &&
           isConditionalRequest();
  }

  /**
   * Basic support cannot validate a cached entry, so any conditional request bypasses the cache.
   */
  protected boolean requestNotCacheableByValidationHeaders()
  {
    if (_configParams.getValidationSupport() == ConfigParams.VALIDATION_SUPPORT_BASIC &&
        isConditionalRequest()) {
      return true;
    }
    return false;
  }

  /**
   * Any one of the three conditional headers makes the request conditional.
   */
  private boolean isConditionalRequest()
  {
    return _request.getHeader("If-Modified-Since") != null ||
           _request.getHeader("If-Match") != null ||
           _request.getHeader("If-None-Match") != null;
  }

  /**
   * Under basic support, a response carrying Last-Modified or Etag is not cached, since later
   * conditional requests would not be served from it.
   */
  private boolean responseNotCacheableByValidationHeaders(PageResponse pageResponse)
  {
    if (_configParams.getValidationSupport() == ConfigParams.VALIDATION_SUPPORT_BASIC &&
        responseContainsValidationHeader(pageResponse)) {
      return true;
    }
    return false;
  }

  private boolean responseContainsValidationHeader(PageResponse pageResponse)
  {
    return pageResponse.containsHeader("Last-Modified") ||
           pageResponse.containsHeader("Etag");
  }

  private boolean responseNotCacheableByCookiePolicy(PageResponse pageResponse, SurrogateControlHeader sch)
  {
    // A session cookie always makes the response non-cacheable.
    if (pageResponse.containsSessionCookie()) {
      return true;
    } else if (pageResponse.containsCookie()) {
      // With other cookies, the response is rejected on a request/response cookie mismatch, or
      // when the policy does not vary by cookie and the page has no personalizable content.
      if (pageResponse.isRequestResponseCookieMismatch(false)) {
        return true;
      } else if (!sch.isVaryByCookie(null) && !pageResponse.containsPersonalizableContent()) {
        return true;
      }
    }
    return false;
  }

  private boolean responseContentIsCompressed(PageResponse pageResponse)
  {
    // Any Content-Encoding header, whatever its value, blocks caching.
    return pageResponse.containsHeader("Content-Encoding");
  }


  ////////////////////////////////////////////////////////////////
  //// PCP Construction
  ////////////////////////////////////////////////////////////////

  /**
   * Returns the faces context if there is one, or the request in all other
   * situations.
   */
  protected Object getCacheKeyResolver()
  {
    // The same resolver is used for get and put, so keys are built the same way on both paths.
    Object cacheKeyResolver = Util.getFacesContext();
    if (cacheKeyResolver == null) {
      cacheKeyResolver = _request;
    }
    return cacheKeyResolver;
  }

  /**
   * Creates the wrapper that captures the response from the app.
   */
  PageResponse getPageResponse() throws IOException
  {
    // Buffer size comes from the filter configuration; the compression flag was decided by the
    // filter from the request.
    return new PageResponse(_request, _response, _configParams.getResponseBufferSize(),
        _compressContent);
  }

  /**
   * Locates and returns the page cache for an HTTP request. This method
   * wraps PageCache.getInstance(HttpServletRequest) and could return null.
   */
  protected PageCache getPageCache()
  {
    // May return null; callers then skip both lookup and put.
    return PageCache.getInstance(_request);
  }
}
