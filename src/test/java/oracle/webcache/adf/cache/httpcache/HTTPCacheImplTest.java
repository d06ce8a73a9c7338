/*
 * Drives an HTTPCache fetched by name from HTTPCacheFactory. A mocked request is passed for both
 * request arguments of get and put. Two responses are stored under different search keys and URIs,
 * one key is invalidated, and then a changed policy is stored for a URI that is already cached.
 */
package oracle.webcache.adf.cache.httpcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.cache.invalidation.SearchKeySelector;
import oracle.webcache.adf.filter.SurrogateControlHeader;

import org.junit.Test;

public class HTTPCacheImplTest
{
  /**
   * Mockito answers unstubbed calls with null, so only the stubs below shape the cache key.
   */
  private final HttpServletRequest _req = mock(HttpServletRequest.class);

  private Object get(HTTPCache cache, String uri) throws Exception
  {
    // The same mock is passed twice, and the stored object is returned; a missing entry throws
    // HTTPCacheObjectNotFoundException.
    return cache.get(_req, uri, _req).getCachedObject();
  }

  /**
   * Invalidation counts and removes the variants with the key and keeps the others; a changed
   * policy for a URI replaces its old variants instead of colliding with them.
   */
  @Test
  public void invalidatesBySearchKeyAndReplacesChangedPolicies() throws Exception
  {
    // The context path, method and parameter x are stubbed before any put, so every put and get
    // sees the same request.
    when(_req.getContextPath()).thenReturn("");
    when(_req.getMethod()).thenReturn("GET");
    when(_req.getParameter("x")).thenReturn("1");
    HTTPCache cache = HTTPCacheFactory.getHTTPCache("http-test");
    cache.put(_req, "news", new SurrogateControlHeader(true, 60, null, "news", "/a"), _req, false);
    cache.put(_req, "sports", new SurrogateControlHeader(true, 60, null, "sports", "/b"), _req, false);

    // Only the news entry is counted and removed; the sports entry under /b stays readable.
    assertEquals(1, cache.invalidate(new SearchKeySelector("news")).getDocumentCount());
    assertEquals("sports", get(cache, "/b"));
    try
    {
      get(cache, "/a");
      fail("invalidated entry found");
    }
    catch (HTTPCacheObjectNotFoundException e)
    {
    }

    // This policy for /b adds param.x, whose value is stubbed to 1. It must replace the old
    // variant rather than collide with it, so invalidating sports then counts a single document.
    cache.put(_req, "by x", new SurrogateControlHeader(true, 60, "param.x", "sports", "/b"), _req, false);
    assertEquals("by x", get(cache, "/b"));
    assertEquals(1, cache.invalidate(new SearchKeySelector("sports")).getDocumentCount());
  }
}
