package oracle.webcache.adf.filter;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import oracle.webcache.adf.diagnostics.PageDiagnostics;
import oracle.webcache.adf.util.Trace;
import oracle.webcache.adf.util.Util;

/**
 * Filter that retrieves or saves the response of a request in a cache.
 *<p>
 * Derived classes decide whether a request and its response are cacheable
 * and under what cache policies.
 */
public class PageCachingFilter implements Filter
{
	/**
	 * Determines if the request and/or response is cacheable.  If a valid cached
	 * response is available for this request, it is served, else cache the response
	 * by chaining to next filter.
	 */
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws ServletException, IOException
  {
    _trace = Trace.getInstance(); // the one a trace command (below) may have replaced
    if (_trace.atFilter()) Util.dumpCallStack("at PCF.doFilter");
    // Non-HTTP requests go straight down the chain with no cache processing, since everything
    // below needs the HTTP request and response types.
    if (!(request instanceof HttpServletRequest)) {
      chain.doFilter(request, response);
      return;
    }
    HttpServletRequest httpRequest = (HttpServletRequest)request;
    HttpServletResponse httpResponse = (HttpServletResponse)response;
    // When tracing consumes the request, the filter returns without calling the chain, so nothing
    // further runs for it.
    if (_trace.consumeRequest(httpRequest)) return;
    if (_trace.dumpRequest()) Trace.println(whoAmI(httpRequest)+":\n"+Trace.requestToString(httpRequest));

    // The downstream marker is set before a cache miss is run through the chain, so a request that
    // reaches this filter again while already inside it is passed through rather than cached
    // twice.
    boolean dontProcessRequest = Util.isPCFDownstream(request);
    if (dontProcessRequest) {
      if (_trace.atFilter()) Trace.println("PCF: request already processed");
    } else {
      // Exclusion is a suffix match on the effective request path; see isExcludedURI.
      dontProcessRequest = isExcludedURI(Util.getEffectiveRequestPath(httpRequest));
      if (dontProcessRequest) {
        if (_trace.atFilter()) Trace.println("PCF: request is on the 'exclude' list");
      } else if (httpResponse.isCommitted()) {
        if (_trace.atFilter()) Trace.println("PCF: response is already committed");
        // With the default of true, a committed response is still processed; only when
        // "committed-response-ok" turns it off is the request passed through.
        dontProcessRequest = !_isCommittedResponseOk; // just let it go
      }
    }
    if (dontProcessRequest) {
      chain.doFilter(request, response);
      return;
    }

    // Three outcomes: cache here, only mark the response for downstream caches, or leave it alone.
    int isRequestCacheable = isRequestCacheable(httpRequest, httpResponse);
    // The attribute is set before the chain runs so that later code can find it with
    // isCacheableDownstream, which also clears it.
    if (isRequestCacheable == CACHEABLE_DOWNSTREAM) setCacheableDownstream(httpRequest);
		if (isRequestCacheable == CACHEABLE_AT_FILTER) {
			PageCachingProcessor pcp = getPageCachingProcessor(httpRequest,httpResponse, _configParams, _LOG);
			Response responseWrapper = pcp.getResponseWrapper();
			// A cache hit skips the chain entirely, so the app does not run; only a miss produces
			// fresh content.
			if (!responseWrapper.isFromCache()) { // not from cache, so run request thru remainder of chain
				Util.setPCFDownstream(request);
				try {
					// On a miss the wrapper is the PageResponse from the processor, which is why
					// both this cast and the one below to PageResponse hold.
					chain.doFilter(request,(HttpServletResponseWrapper) responseWrapper);
				}
				catch (RuntimeException e) {
					if (_trace.atFilter()) e.printStackTrace();
					throw e;
				}

				Util.removePCFDownstream(request);
				PageResponse pageResponse = (PageResponse) responseWrapper;
        cacheResponse(httpRequest, httpResponse, pageResponse, pcp);
			}
			// Called on both hit and miss, before any content is written to the real response.
			responseComplete(httpRequest,httpResponse);
      // Diagnostic content is produced first so that personalization works on it rather than on
      // the raw page.
      String scvdContent = getScvdContent(httpRequest, responseWrapper);
      String personalizedContent = getPersonalizedContent(httpRequest, responseWrapper, scvdContent);
      // personalizedContent is null when neither diagnostics nor personalization produced new
      // content.
      responseWrapper.flush(httpResponse, personalizedContent);
		} else {
			// The Surrogate-Control header is added before the chain runs, while the response can
			// still take headers.
			if (isRequestCacheable == CACHEABLE_DOWNSTREAM) setCachePolicy(httpRequest, httpResponse);
			chain.doFilter(request, response);
			responseComplete(httpRequest,httpResponse);
		}
  }

  private void cacheResponse(HttpServletRequest httpRequest, HttpServletResponse httpResponse,
      PageResponse pageResponse, PageCachingProcessor pcp) throws IOException {
    // The default returns CACHEABLE_AT_FILTER, leaving the real checks to the processor's
    // isResponseCacheable.
    int isResponseCacheable = isResponseCacheable(httpRequest, httpResponse, pageResponse, pcp);
    if (isResponseCacheable == CACHEABLE_AT_FILTER) {
      pcp.cacheResponse(pageResponse, getResponseCachePolicy(pageResponse));
    }
  }

  /**
   * A null policy makes the processor refuse to cache, logged as "no cache policy header".
   */
  protected SurrogateControlHeader getResponseCachePolicy(PageResponse pageResponse) {
    if (pageResponse.getSurrogateControl() != null)
      return getSurrogateControlHeader(pageResponse.getSurrogateControl());
    return null;
  }

  public void destroy()
  {}

  public void init(FilterConfig config)
      throws ServletException
  {
    // "trace-list" takes precedence; "debug" is read only when it is absent.
    String traceList = config.getInitParameter("trace-list");
    if (traceList == null) {
      traceList = config.getInitParameter("debug");
    }
    _trace = Trace.getInstance(Trace.listToFlags(traceList));
    String excludeUriList = config.getInitParameter("exclude-uri-list");
    if (excludeUriList != null) _excludedURIs = Util.splitList(excludeUriList);
    // The current value, true, is passed as the fallback when the parameter is missing.
    _isCommittedResponseOk = Util.affirmative(config.getInitParameter("committed-response-ok"), _isCommittedResponseOk);
    _configParams = new ConfigParams(config);
		if (_trace.isTracing()) Trace.println(config.getFilterName()+":\n"+Trace.servletContextToString(config.getServletContext()));
  }

	/**
	 * Controls whether the filter processes requests for which HttpServletResponse.isCommitted() returns true.
	 * If false, such requests are passed through the chain without processing.
	 */
	private boolean _isCommittedResponseOk = true;
	private ConfigParams _configParams;

	/**
	 * Generates a string used to identify a request through this filter while it is tracing.
	 */
	protected String whoAmI(HttpServletRequest httpRequest)
	{
		return "PCF";
	}

	/**
	 * Predicate tests to see if request is cacheable.
	 * Derived class should implement.
	 * @return CACHEABLE_AT_FILTER, CACHEABLE_DOWNSTREAM, or NOT_CACHEABLE.
	 */
	protected int isRequestCacheable(HttpServletRequest httpRequest, HttpServletResponse httpResponse)
	{
	  return NOT_CACHEABLE;
	}

  /**
   * Predicate that determines response is cacheable.
   * @return CACHEABLE_AT_FILTER or NOT_CACHEABLE
   */
  protected int isResponseCacheable(HttpServletRequest httpRequest, HttpServletResponse httpResponse, PageResponse pageResponse, PageCachingProcessor pcp) {
    return CACHEABLE_AT_FILTER;
  }

  /**
	 * Predicate that determines if request allows for content to be compressed.
	 * The default implementation returns init parameter 'content-compression-enabled'.
	 * Derived class may perform whatever tests it deems appropriate.
	 * @return true if response content may be compressed, else false
	 */
	protected boolean isRequestCompressable(HttpServletRequest httpRequest)
	{
		return _configParams.isCompressionEnabled();
	}

	/**
	 * Interprets HTTP headers to determine if the response should be gzipped.
	 * If the request is compressable and has an Accept-Encoding header with the
	 * 'gzip' value in it, the response content is compressed.
	 * @return true if response should be compressed, else false
	 */
	protected boolean compressContent(HttpServletRequest httpRequest, HttpServletResponse httpResponse)
	{
		if (isRequestCompressable(httpRequest)) {
			String acceptEncoding = httpRequest.getHeader("Accept-Encoding");
			// Any header value containing "gzip" as a substring qualifies; quality values are not
			// parsed.
			if (acceptEncoding != null && acceptEncoding.indexOf("gzip") != -1) {
				return true;
			}
		}
		return false;
	}


	/**
	* Generates a cache policy as an SurrogateControlHeader appropriate for request.
	* This is a no-op except to return null in this class.  The derived class must
	* implement this.
	*/
	protected SurrogateControlHeader getCachePolicy(HttpServletRequest httpRequest, HttpServletResponse httpResponse)
	{
		return null;
	}

	/**
	* Generates an SurrogateControlHeader object from the value string.
	* This can be overridden in any derived classes.
	*/
	protected SurrogateControlHeader getSurrogateControlHeader(String value)
	{
		return new SurrogateControlHeader(value);
	}

	/**
	* Adds the 'Surrogate-Control' header to response to inform caches via the HTTP protocol.
	*/
	private void setCachePolicy(HttpServletRequest httpRequest, HttpServletResponse httpResponse)
	{
	  // A Surrogate-Control header already set on the response is kept, and getCachePolicy is not
	  // consulted.
	  if (!httpResponse.containsHeader("Surrogate-Control")) {
      SurrogateControlHeader sch = getCachePolicy(httpRequest, httpResponse);
      if (sch != null) sch.send(httpResponse);
	  }
	}

	/**
	* Creates the PageCachingProcessor that supplies the response wrapper for the request.
	*/
  PageCachingProcessor getPageCachingProcessor(HttpServletRequest httpRequest, HttpServletResponse httpResponse, ConfigParams configParams, Logger log)
	{
		return new PageCachingProcessor(httpRequest, httpResponse, configParams, compressContent(httpRequest,httpResponse), log);
	}

  ////////////////////////
  ////  Personalization
  ////////////////////////

	/**
	 * Coordinates all personalization steps to insert volatile content into to the
	 * cacheable content.
	 *
	 * @param response	holds the page content and its personalization fragment count
	 * @param postProcessedContent	content already post-processed, or null
	 */
	private String getPersonalizedContent(HttpServletRequest httpRequest, Response response, String postProcessedContent)
	{
		int personalizeFragmentCount = response.getPersonalizeFragmentCount();
    // A non-zero fragment count means the page holds personalization markup; diagnostic content is
    // used when present, else the page content.
    if (personalizeFragmentCount != 0) {
      String content = postProcessedContent;
      if (content == null) content = response.getContent();
      return personalizeContent(content, personalizeFragmentCount, httpRequest);
    }
    // With no fragments, the diagnostic content, or null, is returned unchanged.
    if (postProcessedContent != null) {
      return postProcessedContent;
    }
		return null;
	}

	/**
	 * Processes content containing personalization markup
	 * @return the new (personalized) content, if made else null
	 */
	protected String personalizeContent(String content, int personalizeFragmentCount, HttpServletRequest httpRequest) {
		return null;
	}


  ////////////////////////
  ////  SCVD
  ////////////////////////

	/**
	 * Obtains the page content with diagnostics applied.
	 * @return the diagnostic content, if any
	 */
	private String getScvdContent(HttpServletRequest httpRequest, Response response) {
		return PageDiagnostics.getContent(httpRequest, response);
	}

  /**
	* Notification that the response for this request is complete.
	*/
	protected boolean responseComplete(HttpServletRequest httpRequest, HttpServletResponse httpResponse)
	{
    if (_trace.atFilter()) Trace.println("PCF: responseComplete: isCommitted="+httpResponse.isCommitted());
		return true;
	}

  //////////////////////
  ////  Coordination
  //////////////////////

  /**
   * If a request is cacheable only downstream, an attribute is set on the request
   * to record it.
   */
  private final String _CACHEABLE_DOWNSTREAM = "oracle.webcache.adf.CACHEABLE_DOWNSTREAM";
  private void setCacheableDownstream(ServletRequest request) {
    request.setAttribute(_CACHEABLE_DOWNSTREAM, Boolean.TRUE);
  }

  /**
   * Tests whether a request was marked as cacheable downstream, and clears the mark.
   */
  protected final boolean isCacheableDownstream(ServletRequest request) {
    // Reading the mark also removes it, so a second call for the same request returns false.
    boolean result = request.getAttribute(_CACHEABLE_DOWNSTREAM) != null;
    if (result) request.removeAttribute(_CACHEABLE_DOWNSTREAM);
    return result;
  }

  /** filter configuration parameter 'exclude-uri-list'
   * List of request path endings that are to be excluded from cache processing.
   * Specifically, any processing of the request or response in this filter is skipped; the request is passed through.
   */
  private String[] _excludedURIs;
  private boolean isExcludedURI(String requestPath) {
    if (_excludedURIs != null) for (int i=0; i < _excludedURIs.length; i++) {
      // Entries are trimmed before matching; for example, an entry " .css" matches the path
      // "/app/style.css".
      if (requestPath.endsWith(_excludedURIs[i].trim())) return true;
    }
    return false;
  }

  /////////////
  ////  Data
  /////////////

  protected final int CACHEABLE_AT_FILTER = 1,
      CACHEABLE_DOWNSTREAM = 2,
      NOT_CACHEABLE = 0;

	protected static Logger _LOG = Util.getLogger();

  private Trace _trace;
}
