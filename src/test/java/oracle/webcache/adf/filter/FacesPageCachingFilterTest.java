/*
 * Unit tests for FacesPageCachingFilter built from Mockito servlet mocks. The filter helper stubs
 * a ServletContext and FilterConfig and calls init, so each test gets a freshly initialised
 * filter. request and forwardedPost build requests whose method, servlet path, path info and
 * forward attributes drive the filter. The tests cover which requests isRequestCacheable accepts
 * (1) or refuses (0), the log line and pass-through when context parameters are missing,
 * exclude-uri-list, and the setafctrace command.
 */
package oracle.webcache.adf.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.util.Trace;
import oracle.webcache.adf.util.Util;

import org.junit.Test;

public class FacesPageCachingFilterTest
{
  /** A filter initialized with init parameters (name, value pairs) and the context parameters. */
  private static FacesPageCachingFilter filter(boolean contextParams, String... initParams) throws Exception
  {
    ServletContext sc = mock(ServletContext.class);
    if (contextParams)
    {
      when(sc.getInitParameter("javax.faces.STATE_SAVING_METHOD")).thenReturn("client");
      when(sc.getInitParameter("com.sun.faces.CLIENT_STATE_METHOD")).thenReturn("token");
      when(sc.getInitParameter("com.sun.faces.USE_APPLICATION_VIEW_CACHE")).thenReturn("true");
    }
    when(sc.getInitParameterNames()).thenReturn(Collections.enumeration(Arrays.asList(
      "com.sun.faces.CLIENT_STATE_METHOD", "com.sun.faces.USE_APPLICATION_VIEW_CACHE")));
    FilterConfig config = mock(FilterConfig.class);
    when(config.getServletContext()).thenReturn(sc);
    // Each pair stubs one init parameter; any name not stubbed returns null from the mock.
    for (int i = 0; i < initParams.length; i += 2)
      when(config.getInitParameter(initParams[i])).thenReturn(initParams[i + 1]);
    FacesPageCachingFilter filter = new FacesPageCachingFilter();
    filter.init(config);
    return filter;
  }

  /**
   * Only the method, servlet path and path info are stubbed; every other getter returns the
   * Mockito default (null, false or 0).
   */
  private static HttpServletRequest request(String method, String servletPath, String pathInfo)
  {
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getMethod()).thenReturn(method);
    when(request.getServletPath()).thenReturn(servletPath);
    when(request.getPathInfo()).thenReturn(pathInfo);
    return request;
  }

  /** A POST forwarded from the faces servlet, after the re-POST phase listener has run. */
  private static HttpServletRequest forwardedPost(boolean repost)
  {
    // The servlet path is the page itself and the standard forward attribute holds /faces, which
    // is what a request forwarded from the faces servlet looks like.
    HttpServletRequest request = request("POST", "/page.jsp", null);
    when(request.getAttribute("javax.servlet.forward.servlet_path")).thenReturn("/faces");
    // Stubbed as a Boolean; true marks a re-POST, which the filter must refuse to cache.
    when(request.getAttribute("oracle.webcache.adf.IS_REPOST")).thenReturn(repost);
    return request;
  }

  @Test
  public void cachesGetsToTheFacesServletAndForwardedPostsIfAllowed() throws Exception
  {
    HttpServletResponse response = mock(HttpServletResponse.class);
    FacesPageCachingFilter filter = filter(true);
    // A GET to /faces is cacheable. A direct POST is not, and neither is a GET to another servlet
    // path. A forwarded POST is cacheable only when it is not a re-POST and cache-post-ok is not
    // false.
    assertEquals(1, filter.isRequestCacheable(request("GET", "/faces", "/page.jsp"), response));
    assertEquals(0, filter.isRequestCacheable(request("POST", "/faces", "/page.jsp"), response));
    assertEquals(0, filter.isRequestCacheable(request("GET", "/other", "/page.jsp"), response));
    assertEquals(1, filter.isRequestCacheable(forwardedPost(false), response));
    assertEquals(0, filter.isRequestCacheable(forwardedPost(true), response));
    assertEquals(0, filter(true, "cache-post-ok", "false").isRequestCacheable(forwardedPost(false), response));
    // Setting faces-servlet-path moves the accepted path, so /other, refused above, becomes
    // cacheable.
    assertEquals(1, filter(true, "faces-servlet-path", "/other")
                      .isRequestCacheable(request("GET", "/other", "/page.jsp"), response));
  }

  @Test
  public void withoutTheContextParametersLogsWhyAndPassesRequestsThrough() throws Exception
  {
    final List<String> log = new ArrayList<String>();
    // Keeps each record's formatted message so the exact text can be matched; formatMessage fills
    // in any message parameters.
    Handler handler = new Handler()
    {
      public void publish(LogRecord record) { log.add(new SimpleFormatter().formatMessage(record)); }
      public void flush() { }
      public void close() { }
    };
    // The handler is attached only around init and removed in finally, so it stays off the shared
    // logger even if init throws.
    Util.getLogger().addHandler(handler);
    FacesPageCachingFilter filter;
    try
    {
      filter = filter(false);
    }
    finally
    {
      Util.getLogger().removeHandler(handler);
    }
    // Passing the whole log as the failure message shows what was logged when the line is missing.
    assertTrue(log.toString(), log.contains(
      "Filter inoperative - Application View Cache (AVC) not enabled - AVC requires client-side state saving"));
    HttpServletRequest request = request("GET", "/faces", "/page.jsp");
    HttpServletResponse response = mock(HttpServletResponse.class);
    FilterChain chain = mock(FilterChain.class);
    // Even an inoperative filter must hand this same request and response on to the chain.
    filter.doFilter(request, response, chain);
    verify(chain).doFilter(request, response);
  }

  /** Only a request that is not excluded reaches the cache rules (which mark it for downstream caches). */
  @Test
  public void excludedPathsAreLeftAlone() throws Exception
  {
    // The list holds a path and an extension, separated by a comma and a space.
    FacesPageCachingFilter filter = filter(false, "exclude-uri-list", "/skip.jsp, .css");
    // the last one by an extension mapping: no path info, the servlet path is the request path
    for (String[] path : new String[][] { { "/faces", "/app/skip.jsp" }, { "/faces", "/style.css" },
                                          { "/faces", "/page.jsp" }, { "/app/skip.jsp", null } })
    {
      HttpServletRequest request = request("GET", path[0], path[1]);
      // Every request claims surrogate capability, so only the exclusion list decides whether a
      // header is set.
      when(request.getHeader("Surrogate-Capability")).thenReturn("webcache=\"1.0\"");
      HttpServletResponse response = mock(HttpServletResponse.class);
      FilterChain chain = mock(FilterChain.class);
      filter.doFilter(request, response, chain);
      verify(chain).doFilter(request, response);
      // Only /page.jsp escapes the exclusions and must get Surrogate-Control. The others must get
      // no header at all, yet every request still reaches the chain.
      if ("/page.jsp".equals(path[1]))
        verify(response).setHeader(eq("Surrogate-Control"), anyString());
      else
        verify(response, never()).setHeader(anyString(), anyString());
    }
  }

  /** GET .../setafctrace?flags=N is taken by the filter and switches the trace output of the filters. */
  @Test
  public void traceCommandSwitchesTracingOn() throws Exception
  {
    FacesPageCachingFilter filter = filter(false);
    // The command is recognised by its path info; the flags value comes from the query string.
    HttpServletRequest command = request("GET", "/faces", "/setafctrace");
    when(command.getQueryString()).thenReturn("flags=2");
    FilterChain chain = mock(FilterChain.class);
    // Trace output goes to System.out, so it is replaced by an autoflushing buffer and restored in
    // finally.
    PrintStream out = System.out;
    ByteArrayOutputStream traced = new ByteArrayOutputStream();
    System.setOut(new PrintStream(traced, true));
    try
    {
      filter.doFilter(command, mock(HttpServletResponse.class), chain);
      // An ordinary request made while tracing is on puts filter trace lines such as PCF:
      // responseComplete into the buffer.
      filter.doFilter(request("GET", "/faces", "/page.jsp"), mock(HttpServletResponse.class), chain);
    }
    finally
    {
      System.setOut(out);
      // Trace.getInstance() state outlives this filter, so flags=0 is sent in finally to switch
      // tracing back off; atFilter then reads false.
      when(command.getQueryString()).thenReturn("flags=0");
      filter.doFilter(command, mock(HttpServletResponse.class), chain);
    }
    assertTrue(traced.toString(), traced.toString().contains("Trace: traceFlags=2"));
    assertTrue(traced.toString(), traced.toString().contains("PCF: responseComplete"));
    assertFalse(Trace.getInstance().atFilter());
    // listToFlags turns a comma-separated list of names into summed bits: filter is 2 and request
    // is 8, giving 10.
    assertEquals(2 + 8, Trace.listToFlags("filter, request"));
  }
}
