/*
 * Tests both header forms. For SurrogateControlHeader, toString and the String constructor
 * round-trip a space-separated list of directives. WebCacheSurrogateControlHeader prints the
 * max-age/vary/compress form and send writes it together with a Surrogate-Key header.
 */
package oracle.webcache.adf.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class SurrogateControlHeaderTest
{
  @Test
  public void parsesWhatItPrints()
  {
    // The arguments are a boolean, the duration, varyBy, the search keys and the request URI, in
    // the order they print; a false boolean prints only no-store.
    String value = new SurrogateControlHeader(true, 60, "param.x, cookie.c", "news sport", "/app/page.jsp").toString();
    // The vary-by and search-keys values contain spaces, and parsing must still return each of
    // them whole.
    assertEquals("duration=60 vary-by=param.x, cookie.c search-keys=news sport request-uri=/app/page.jsp", value);
    SurrogateControlHeader parsed = new SurrogateControlHeader(value);
    assertEquals(60, parsed.getDuration());
    assertEquals("param.x, cookie.c", parsed.getVaryBy());
    assertEquals("news sport", parsed.getSearchKeys());
    assertEquals("/app/page.jsp", parsed.getRequestURI());
    assertTrue(parsed.isVaryByCookie("c"));
    assertEquals(value, parsed.toString());

    // A negative duration becomes 0, and an absent vary-by reads as null.
    SurrogateControlHeader uriOnly = new SurrogateControlHeader("duration=-5 request-uri=/p");
    assertEquals(0, uriOnly.getDuration());
    assertNull(uriOnly.getVaryBy());
    assertEquals("/p", uriOnly.getRequestURI());
    // no-store wins over the other directives, and the header then prints nothing else.
    SurrogateControlHeader noStore = new SurrogateControlHeader("duration=60 no-store");
    assertTrue(noStore.isNoStore());
    assertEquals("no-store", noStore.toString());
    assertEquals("no-store", new SurrogateControlHeader(false, 60, "param.x", null, null).toString());
  }

  @Test
  public void printsTheWebCacheHeader()
  {
    // Duration 60 prints as max-age=60. Only header. and cookie. vary elements are printed, so
    // param.p is dropped.
    assertEquals("max-age=60, vary=headers(Accept );cookies(c ), compress=yes",
      new WebCacheSurrogateControlHeader(true, 60, "header.Accept, cookie.c, param.p", null, null, "yes").toString());
    // A zero duration prints no-store but keeps the vary part. A false first argument drops
    // everything, compress included.
    assertEquals("no-store, vary=cookies(c )",
      new WebCacheSurrogateControlHeader(true, 0, "cookie.c", null, null, null).toString());
    assertEquals("no-store", new WebCacheSurrogateControlHeader(false, 60, "cookie.c", null, null, "yes").toString());

    HttpServletResponse response = mock(HttpServletResponse.class);
    // send returns true. It sets Surrogate-Control, and the search keys go quoted into an added
    // Surrogate-Key header.
    assertTrue(new WebCacheSurrogateControlHeader(true, 30, null, "a b", null, null).send(response));
    verify(response).setHeader("Surrogate-Control", "max-age=30");
    verify(response).addHeader("Surrogate-Key", "search-key=(\"a\" \"b\")");
  }
}
