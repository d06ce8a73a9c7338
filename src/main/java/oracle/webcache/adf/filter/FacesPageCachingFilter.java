/*
 * Limits page caching to JSF views and only while the application view cache is usable. init reads
 * the faces servlet path and the POST policy, then checks the servlet context parameters; that
 * check gates isRequestCacheable. A request qualifies as a GET sent directly to the faces servlet
 * path, or as a non-repost POST forwarded from it when POST caching is allowed. init must run
 * before any request, because the path comparisons use the field it sets.
 */
package oracle.webcache.adf.filter;

import java.util.Enumeration;
import java.util.logging.Level;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.util.Import;
import oracle.webcache.adf.util.IsRepostPhaseListener;
import oracle.webcache.adf.util.Util;

public class FacesPageCachingFilter extends PersonalizingPageCachingFilter
{
  private static final String PCF1 = "PCF(1)";
  private static final String PCF2 = "PCF(2)";
  
  private static final String FORWARD_SERVLET_PATH = "javax.servlet.forward.servlet_path";

  private String _facesServletPath;

  protected String whoAmI(HttpServletRequest httpReq)
  {
    // PCF(1) labels requests addressed to the faces servlet; PCF(2) labels all others, including
    // forwards from it.
    return toFacesServlet(httpReq)?PCF1:PCF2;
  }

  /** 
   * Indicates whether or not the request is cacheable based on 
   * request and other application design considerations.
   *
   * @return 1 if cacheable, 0 otherwise
   */
  protected int isRequestCacheable(HttpServletRequest httpReq, HttpServletResponse httpResp)
  {
    // The downstream header goes out before the decision, so it is sent even for requests this
    // filter then caches.
    setNotCacheableDownstream(httpReq, httpResp);
    if (isFacesRequest(httpReq))
    {
      if (_applicationViewCacheEnabled)
      {
        return CACHEABLE_AT_FILTER;
      }
    }
    return NOT_CACHEABLE;
  }

  /**
   * Indicates whether or not the request is for an AVC-eligible JSF 
   * view.
   */
  private boolean isFacesRequest(HttpServletRequest httpReq)
  {
    if (toFacesServlet(httpReq))
    {
      return "GET".equals(httpReq.getMethod());
    }
    else if (fromFacesServlet(httpReq))
    {
      // A forwarded POST qualifies only when it is not a repost and cache-post-ok has not been
      // turned off.
      return ("POST".equals(httpReq.getMethod())
           && !(IsRepostPhaseListener.isRepost(httpReq))
           && _cachePostOk);
    }
    else
    {
      return false;
    }
  }
  
  private boolean toFacesServlet(HttpServletRequest httpReq)
  {
    return _facesServletPath.equals(httpReq.getServletPath());
  }

  private boolean fromFacesServlet(HttpServletRequest httpReq)
  {
    // The container sets this attribute on a forwarded request to the original servlet path, which
    // marks requests that reached the faces servlet first.
    String forwardServletPath =
        (String) httpReq.getAttribute(FORWARD_SERVLET_PATH);
    return forwardServletPath != null 
        && _facesServletPath.equals(forwardServletPath);
  }  

  protected void setNotCacheableDownstream(HttpServletRequest httpReq, HttpServletResponse httpResp)
  {
    if (Import.isWebCacheDownstream(httpReq))
    {
      new WebCacheSurrogateControlHeader(false, 0, null, null, null)
        .send(httpResp);
    }
  }

  public void init(FilterConfig config)
    throws ServletException
  {
    super.init(config);
    // e.g. /faces or /jsf or ...
    _facesServletPath = config.getInitParameter("faces-servlet-path");
    if (_facesServletPath == null)
    {
      _facesServletPath = "/faces";
    }
    
    // Should POST requests/responses be eligible for page caching?    
    _cachePostOk = Util.affirmative(config.getInitParameter("cache-post-ok"), _cachePostOk);

    _cacheMoreAtPCF = Util.affirmative(config.getInitParameter("cache-more-at-pcf"),
                                       _cacheMoreAtPCF);
    
    // A non-null reason turns application view caching off for the filter's lifetime and is logged
    // once.
    String whyAVCNotEnabled = whyApplicationViewCacheNotEnabled(config);
    _applicationViewCacheEnabled = (whyAVCNotEnabled == null);
    if (!_applicationViewCacheEnabled)
    {
      _LOG.log(Level.SEVERE, "WXE-00128", whyAVCNotEnabled);
    }
  }

  /**
   * These initializers run at construction, before init, so they serve as the defaults when
   * parameters are absent.
   */
  private boolean _cachePostOk = true;
  private boolean _cacheMoreAtPCF = false;
  private boolean _applicationViewCacheEnabled;

  private String whyApplicationViewCacheNotEnabled(FilterConfig config)
  {
    // ensure client-side state management:
    ServletContext sc = config.getServletContext();
    String s =
      sc.getInitParameter("javax.faces.STATE_SAVING_METHOD");
    // The checks run in order and the first one that fails supplies the returned reason; null
    // means all of them passed.
    if (s == null || !s.equalsIgnoreCase("client"))
    {
      return "AVC requires client-side state saving";
    }
    
    boolean isAVCConfigured = false;
    // require the token client state method and an enabled
    // application view cache:
    Enumeration initParameterNames = sc.getInitParameterNames(); 
    while (initParameterNames.hasMoreElements())
    {
      String initParameterName = (String)initParameterNames.nextElement();
      
      // Any parameter ending in .CLIENT_STATE_METHOD whose value is not token, ignoring case,
      // fails the check at once.
      if (initParameterName.endsWith(".CLIENT_STATE_METHOD") &&
          !"token".equalsIgnoreCase(sc.getInitParameter(initParameterName)))
      {
        return "AVC requires the 'token' client state method";
      }
      else if (initParameterName.endsWith(".USE_APPLICATION_VIEW_CACHE"))
      {
        // If several parameters end in .USE_APPLICATION_VIEW_CACHE, the last one enumerated
        // decides; with none, the flag stays false.
        isAVCConfigured = "true".equalsIgnoreCase(sc.getInitParameter(initParameterName));
      }
    }
    if (!isAVCConfigured)
    {
      return "AVC not configured";
    }
    return null;
  }
}
