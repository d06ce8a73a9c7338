/*
 * Tests PersonalizingPageCachingFilter.personalizeContent. It replaces afc:fragment elements in a
 * page with their value once the %{...} tokens are resolved from the request, or with the default
 * value. personalize initialises a filter whose config names a resolver class, and resolves
 * against a request that carries a cookie, a parameter and a header. fragment writes the exact
 * markup, including the two spaces after the tag name.
 */
package oracle.webcache.adf.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class PersonalizingPageCachingFilterTest
{
  private static String fragment(String value, String defaultValue)
  {
    return "<afc:fragment  value=\"" + value + "\" defaultValue=\"" + defaultValue + "\"></afc:fragment>";
  }

  private static String personalize(String page, int fragments) throws Exception
  {
    FilterConfig config = mock(FilterConfig.class);
    when(config.getServletContext()).thenReturn(mock(ServletContext.class));
    when(config.getInitParameter("personalize-resolver-class")).thenReturn("example.HeaderResolver");
    PersonalizingPageCachingFilter filter = new PersonalizingPageCachingFilter();
    filter.init(config);
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getCookies()).thenReturn(new Cookie[] { new Cookie("user", "ann") });
    when(request.getParameter("q")).thenReturn("<a&b>");
    when(request.getHeader("X-Id")).thenReturn("7");
    // The count argument limits how many fragments are processed.
    return filter.personalizeContent(page, fragments, request);
  }

  @Test
  public void fragmentsGetTheirResolvedValueOrTheDefault() throws Exception
  {
    // Resolved tokens are substituted, and the parameter value is HTML-escaped (<a&b> becomes
    // &lt;a&amp;b&gt;). A fragment whose token does not resolve gets its default (guest, p), even
    // when another token in it does resolve (partial). An unclosed %{ also gives the default
    // (open). Text with no tokens is kept as is, so its default is never used.
    String page = "<p>" + fragment("Hi %{cookie.user}, %{param.q} #%{header.X-Id}", "x") + "</p>"
                + fragment("%{cookie.none}", "guest") + fragment("%{param.none}", "p")
                + fragment("%{cookie.user} %{other.token}", "partial") + fragment("%{cookie.user", "open")
                + fragment("plain", "unused");
    assertEquals("<p>Hi ann, &lt;a&amp;b&gt; #7</p>guestppartialopenplain", personalize(page, 6));
    // once the count is used up the rest of the page stays as it is
    assertEquals("ann" + fragment("%{cookie.user}", "d") + "end",
                 personalize(fragment("%{cookie.user}", "d") + fragment("%{cookie.user}", "d") + "end", 1));
  }

  @Test
  public void brokenMarkupIsAnError() throws Exception
  {
    // Three malformed cases: no closing tag, a value containing '=', and unquoted attributes. Each
    // must throw IllegalStateException.
    String[] broken = { "<afc:fragment  value=\"a\" defaultValue=\"b\">",
                        fragment("a=b", "c"), "<afc:fragment  value=a defaultValue=b></afc:fragment>" };
    for (String page : broken)
    {
      try
      {
        personalize(page, 1);
        // Reached only when no exception was thrown; the page text becomes the failure message.
        fail(page);
      }
      catch (IllegalStateException e)
      {
        // expected
      }
    }
  }
}
