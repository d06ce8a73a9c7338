/*
 * Tests RuleBasedCachingFilter against an in-memory config of three caching rules. The first is a
 * prefix rule with varies, compression and search keys, the second a .jsp extension rule, the
 * third a cache='no' rule for .html. setUp parses CONFIG into the static
 * AFCConfigFactory._afcConfig before calling init, and tearDown clears that field so it does not
 * carry into other tests. header runs one GET and captures the Surrogate-Control and Surrogate-Key
 * headers.
 */
package oracle.webcache.adf.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atMost;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.webcache.adf.config.AFCConfigFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class RuleBasedCachingFilterTest
{
  /**
   * The first matching rule wins: /static/b.jsp gets the 600-second rule even though the *.jsp
   * rule matches it too.
   */
  private static final String CONFIG =
    "<afc-config><filter enable-rulebased-cache='true'/>" +
    "<caching-rule duration='600' compress='yes'><cache-key-pattern type='prefix' expression='static'/>" +
    "<vary vary-element='header.Accept-Language'/><vary vary-element='cookie.lang'/>" +
    "<search-key key='static'/><search-key key='css'/></caching-rule>" +
    "<caching-rule duration='60'><cache-key-pattern type='fileext' expression='*.jsp'/></caching-rule>" +
    "<caching-rule cache='no'><cache-key-pattern type='fileext' expression='.html'/></caching-rule>" +
    "</afc-config>";

  private final RuleBasedCachingFilter _filter = new RuleBasedCachingFilter();

  @Before
  public void setUp() throws Exception
  {
    // The config has to be in the static field before init runs below.
    AFCConfigFactory._afcConfig = AFCConfigFactory.createAFCConfig(
      DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(CONFIG.getBytes("UTF-8"))).getDocumentElement());
    _filter.init(mock(FilterConfig.class));
  }

  @After
  public void tearDown()
  {
    AFCConfigFactory._afcConfig = null;
  }

  /**
   * Set as a side effect of header, so it only holds meaning right after a header call.
   */
  private String _searchKeyHeader;

  /** The Surrogate-Control header the filter sends for a GET of uri, or null. */
  private String header(String uri, String surrogateCapability) throws Exception
  {
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getMethod()).thenReturn("GET");
    when(request.getRequestURI()).thenReturn(uri);
    when(request.getHeader("Surrogate-Capability")).thenReturn(surrogateCapability);
    HttpServletResponse response = mock(HttpServletResponse.class);
    _filter.doFilter(request, response, mock(FilterChain.class));
    ArgumentCaptor<String> value = ArgumentCaptor.forClass(String.class);
    // atMost(1) also fails the test if the header was set twice. When the header was never set,
    // the captor holds no values and null is returned.
    verify(response, atMost(1)).setHeader(eq("Surrogate-Control"), value.capture());
    ArgumentCaptor<String> keys = ArgumentCaptor.forClass(String.class);
    verify(response, atMost(1)).addHeader(eq("Surrogate-Key"), keys.capture());
    _searchKeyHeader = keys.getAllValues().isEmpty() ? null : keys.getValue();
    return value.getAllValues().isEmpty() ? null : value.getValue();
  }

  @Test
  public void prefixRulesMatchFromTheRoot() throws Exception
  {
    // Vary elements are grouped by kind into headers(...) and cookies(...), each name followed by
    // a space, and compress=yes comes last.
    String first = "max-age=600, vary=headers(Accept-Language );cookies(lang ), compress=yes";
    assertEquals(first, header("/static/a.css", "x=ESI/1.0"));
    // Search keys are quoted and kept in rule order inside search-key=(...), sent as a separate
    // Surrogate-Key header.
    assertEquals("search-key=(\"static\" \"css\")", _searchKeyHeader);
    assertEquals(first, header("/static/b.jsp", "x=ESI/1.0"));
    // Prefix patterns match from the start of the URI only. A request without Surrogate-Capability
    // gets no header even when a rule matches.
    assertNull(header("/other/static/a.css", "x=ESI/1.0"));
    assertNull(header("/static/a.css", null));
  }

  @Test
  public void extensionRulesMatchAtTheEndOrBeforeADelimiter() throws Exception
  {
    assertEquals("max-age=60", header("/a.jsp", "x=ESI/1.0"));
    // An extension matches at the end of the URI or before ';' path parameters, but not as part of
    // a longer extension or before a further path segment.
    assertEquals("max-age=60", header("/a.jsp;jsessionid=1", "x=ESI/1.0"));
    assertNull(header("/a.jspx", "x=ESI/1.0"));
    assertNull(header("/a.jsp/b", "x=ESI/1.0"));
    // The cache='no' rule is sent as no-store rather than left without a header.
    assertEquals("no-store", header("/b/c.html", "x=ESI/1.0"));
  }
}
