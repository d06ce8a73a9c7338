/*
 * Tests ConfigParams parsing, the cacheability decisions of PageCachingProcessor, and how
 * CacheableResponse and PageResponse flush. params turns name/value pairs into a mocked
 * FilterConfig, and processor wraps that with a chosen validation-support value. The tests then
 * stub PageResponse so that isResponseCacheable is checked against status, policy, ETag, cookie,
 * session-cookie and encoding cases, one condition at a time.
 */
package oracle.webcache.adf.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.util.Util;

import org.junit.Test;

public class PageCachingProcessorTest
{
  /**
   * Pairs are name then value; any parameter not given reads as null from the mock, and the first
   * test shows ConfigParams then falls back to its defaults.
   */
  private static ConfigParams params(String... initParams) throws Exception
  {
    FilterConfig config = mock(FilterConfig.class);
    for (int i = 0; i < initParams.length; i += 2)
      when(config.getInitParameter(initParams[i])).thenReturn(initParams[i + 1]);
    return new ConfigParams(config);
  }

  private static PageCachingProcessor processor(HttpServletRequest request, String validationSupport) throws Exception
  {
    // Only validation-support is set, so every other ConfigParams value is at its default.
    return new PageCachingProcessor(request, mock(HttpServletResponse.class),
      params("validation-support", validationSupport), false, Util.getLogger());
  }

  @Test
  public void configParamsDefaultsAndValues() throws Exception
  {
    // Values that cannot be used fall back: "big" gives a buffer size of 8192, and "Basic" is not
    // read as basic but yields full.
    ConfigParams defaults = params("response-buffer-size", "big", "validation-support", "Basic");
    assertEquals(8192, defaults.getResponseBufferSize());
    assertFalse(defaults.isSetCookieOk());
    assertFalse(defaults.isCompressionEnabled());
    assertEquals(ConfigParams.VALIDATION_SUPPORT_FULL, defaults.getValidationSupport());
    // Both "yes" and "true" switch a boolean on, and "none" selects VALIDATION_SUPPORT_NONE.
    ConfigParams set = params("response-buffer-size", "100", "set-cookie-ok", "yes",
                              "content-compression-enabled", "true", "validation-support", "none");
    assertEquals(100, set.getResponseBufferSize());
    assertTrue(set.isSetCookieOk());
    assertTrue(set.isCompressionEnabled());
    assertEquals(ConfigParams.VALIDATION_SUPPORT_NONE, set.getValidationSupport());
  }

  @Test
  public void onlyAPlain200WithACachePolicyIsCacheable() throws Exception
  {
    PageCachingProcessor full = processor(mock(HttpServletRequest.class), "full");
    PageCachingProcessor basic = processor(mock(HttpServletRequest.class), "basic");
    SurrogateControlHeader policy = new SurrogateControlHeader(60);
    PageResponse page = mock(PageResponse.class);
    when(page.getStatus()).thenReturn(200);
    // The baseline is status 200 with no ETag and no cookies: cacheable with a policy, not with a
    // null policy or a no-store one.
    assertTrue(full.isResponseCacheable(page, policy));
    assertFalse(full.isResponseCacheable(page, null));
    assertFalse(full.isResponseCacheable(page, new SurrogateControlHeader("no-store")));

    // Once an ETag header is present, only full validation may store the page; basic refuses it.
    when(page.containsHeader("Etag")).thenReturn(true);
    assertTrue(full.isResponseCacheable(page, policy));
    assertFalse(basic.isResponseCacheable(page, policy));

    // A cookie on the response makes the page uncacheable unless the policy varies by a cookie or
    // the page has personalizable content. A request/response cookie mismatch still refuses it.
    when(page.containsCookie()).thenReturn(true);
    assertFalse(full.isResponseCacheable(page, policy));
    assertTrue(full.isResponseCacheable(page, new SurrogateControlHeader("duration=60 vary-by=cookie.id")));
    when(page.containsPersonalizableContent()).thenReturn(true);
    assertTrue(full.isResponseCacheable(page, policy));
    // Stubbed for the argument false only; a call with true would get the mock default, false.
    when(page.isRequestResponseCookieMismatch(false)).thenReturn(true);
    assertFalse(full.isResponseCacheable(page, policy));

    // A fresh mock so the cookie stubs above do not apply. Each condition is undone before the
    // next is set, so only one reason is active per assert: session cookie, then Content-Encoding,
    // then status 404.
    PageResponse other = mock(PageResponse.class);
    when(other.getStatus()).thenReturn(200);
    when(other.containsSessionCookie()).thenReturn(true);
    assertFalse(full.isResponseCacheable(other, policy));
    when(other.containsSessionCookie()).thenReturn(false);
    when(other.containsHeader("Content-Encoding")).thenReturn(true);
    assertFalse(full.isResponseCacheable(other, policy));
    when(other.containsHeader("Content-Encoding")).thenReturn(false);
    when(other.getStatus()).thenReturn(404);
    assertFalse(full.isResponseCacheable(other, policy));
  }

  /** basic skips the cache for a conditional request; full looks it up and validates a hit. */
  @Test
  public void conditionalRequestsByValidationSupport() throws Exception
  {
    HttpServletRequest conditional = mock(HttpServletRequest.class);
    when(conditional.getHeader("If-None-Match")).thenReturn("\"1\"");
    // Under basic, an If-None-Match header alone makes the request skip the cache. Under full it
    // does not. A request with no validators passes under either setting.
    assertTrue(processor(conditional, "basic").requestNotCacheableByValidationHeaders());
    assertFalse(processor(conditional, "full").requestNotCacheableByValidationHeaders());
    assertFalse(processor(mock(HttpServletRequest.class), "basic").requestNotCacheableByValidationHeaders());
    // A stored response is not valid for the conditional request but is valid for a plain one, so
    // a hit found under full is checked against the request's validators.
    CacheableResponse hit = new CacheableResponse(null, new byte[0], null, -1, false, 0, null, false);
    assertFalse(hit.isValid(conditional));
    assertTrue(hit.isValid(mock(HttpServletRequest.class)));
  }

  /**
   * Reports UTF-8 and gives a writer into a StringWriter that is never read, so flush can write
   * text without a real stream.
   */
  private static HttpServletResponse utf8Response() throws Exception
  {
    HttpServletResponse response = mock(HttpServletResponse.class);
    when(response.getCharacterEncoding()).thenReturn("UTF-8");
    when(response.getWriter()).thenReturn(new PrintWriter(new StringWriter()));
    return response;
  }

  /** A personalized page's Content-Length counts its bytes; a compressed error without content flushes. */
  @Test
  public void responsesFlushTheirLengthInBytesAndErrorsWithoutContent() throws Exception
  {
    HttpServletResponse fromCache = utf8Response();
    // "Grüße" is 5 characters but 7 UTF-8 bytes, because ü and ß take two bytes each, so
    // Content-Length must be 7 for both response types.
    new CacheableResponse(null, new byte[0], "text/html", -1, false, 1, null, false).flush(fromCache, "Grüße");
    verify(fromCache).setContentLength(7);
    HttpServletResponse rendered = utf8Response();
    new PageResponse(mock(HttpServletRequest.class), rendered, 8192, false).flush(rendered, "Grüße");
    verify(rendered).setContentLength(7);

    HttpServletResponse error = utf8Response();
    // After sendError(404) with no body, flush must pass the 404 on and must not add a gzip
    // Content-Encoding header.
    PageResponse page = new PageResponse(mock(HttpServletRequest.class), error, 8192, true);
    page.sendError(404);
    page.flush(error);
    verify(error).sendError(404);
    verify(error, never()).addHeader("Content-Encoding", "gzip");
  }
}
