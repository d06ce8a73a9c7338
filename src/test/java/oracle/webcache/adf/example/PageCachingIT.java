/*
 * Integration tests of whole-page caching through the example app. Each page prints a Page
 * rendered at time, so two responses with the same time mean the second came from the cache. Most
 * requests send the cookie from session(), since a response that sets a session cookie is not
 * stored. Distinct x values keep each test's entries apart, and the /faces, /basic and /gzip paths
 * reach differently configured filter mappings.
 */
package oracle.webcache.adf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

/** Whole pages cached by FacesPageCachingFilter in the example app (example/WEB-INF/web.xml). */
public class PageCachingIT
{
  /**
   * The text after Page rendered at up to the next <; it is null if the marker is absent.
   */
  private static String rendered(ExampleApp r)
  {
    return ExampleApp.between(r.body, "Page rendered at ", "<");
  }

  /** A GET that starts a session; its session cookie is sent with later requests. */
  private static String session() throws Exception
  {
    // Keeps only the name=value part of the first Set-Cookie, dropping attributes such as Path.
    return ExampleApp.get("/faces/page.jsp?x=session").header("Set-Cookie").split(";")[0];
  }

  @Test
  public void secondGetIsAnsweredFromTheCache() throws Exception
  {
    String sid = session();
    ExampleApp first = ExampleApp.get("/faces/page.jsp?x=it1", "Cookie", sid);
    ExampleApp second = ExampleApp.get("/faces/page.jsp?x=it1", "Cookie", sid);
    assertEquals(200, second.status);
    assertEquals(rendered(first), rendered(second));
    // The cached response carries the stored X-Rendered-At header as well as the stored body.
    assertEquals(first.header("X-Rendered-At"), second.header("X-Rendered-At"));
    // Another query string is another entry, so x=it2 is rendered anew.
    assertNotEquals(rendered(first), rendered(ExampleApp.get("/faces/page.jsp?x=it2", "Cookie", sid)));
    // not stored: a response that sets a session cookie, a response other than 200
    ExampleApp newSession = ExampleApp.get("/faces/page.jsp?x=it3");
    assertTrue(newSession.header("Set-Cookie").startsWith("JSESSIONID="));
    // Without a cookie each response starts a new session, so it is not stored, and two requests
    // render at different times.
    assertNotEquals(rendered(newSession), rendered(ExampleApp.get("/faces/page.jsp?x=it3")));
    // The page answers with the requested status; a 203 is not stored either.
    ExampleApp status203 = ExampleApp.get("/faces/page.jsp?x=it4&status=203", "Cookie", sid);
    assertEquals(203, status203.status);
    assertNotEquals(rendered(status203), rendered(ExampleApp.get("/faces/page.jsp?x=it4&status=203", "Cookie", sid)));
  }

  /** validation-support full (/faces) and basic (/basic): a conditional request gets a new page. */
  @Test
  public void conditionalRequestsGetANewPage() throws Exception
  {
    String sid = session();
    for (String path : new String[] { "/faces/page.jsp?x=v1", "/basic/page.jsp?x=v2" })
    {
      String cached = rendered(ExampleApp.get(path, "Cookie", sid));
      assertEquals(cached, rendered(ExampleApp.get(path, "Cookie", sid)));
      // A conditional request, with If-None-Match or If-Modified-Since, gets a newly rendered page
      // on both paths.
      assertNotEquals(cached, rendered(ExampleApp.get(path, "Cookie", sid, "If-None-Match", "\"v\"")));
      assertNotEquals(cached, rendered(ExampleApp.get(path, "Cookie", sid,
        "If-Modified-Since", "Thu, 01 Jan 2026 00:00:00 GMT")));
      // The stored copy is still served afterwards, so a conditional request does not replace it.
      assertEquals(cached, rendered(ExampleApp.get(path, "Cookie", sid)));
    }
  }

  @Test
  public void everyResponseIsPersonalized() throws Exception
  {
    String sid = session();
    String page = "/faces/personalize.jsp?lang=de";
    ExampleApp first = ExampleApp.get(page, "Cookie", sid + "; user=ann", "User-Agent", "agent1");
    // This request differs in user cookie and agent, yet gets the stored time: the page is stored
    // once, and its personalized parts are filled in on each response.
    ExampleApp cached = ExampleApp.get(page, "Cookie", sid + "; user=<bob>", "User-Agent", "agent2");
    ExampleApp anonymous = ExampleApp.get("/faces/personalize.jsp", "Cookie", sid);
    assertEquals(rendered(first), rendered(cached));
    // Even without lang the same stored page is served, so lang does not select the entry here.
    assertEquals(rendered(first), rendered(anonymous));
    assertTrue(first.body, first.body.contains("Hello ann</p>"));
    // The cookie value <bob> is written HTML-escaped as &lt;bob&gt;.
    assertTrue(cached.body, cached.body.contains("Hello &lt;bob&gt;</p>"));
    assertTrue(cached.body.contains("Language: de</p>") && cached.body.contains("Agent: agent2</p>"));
    assertTrue(anonymous.body.contains("Hello guest</p>") && anonymous.body.contains("Language: none</p>"));
    // /basic excludes personalize.jsp: the filter leaves it alone, the tags write their defaults
    ExampleApp excluded = ExampleApp.get("/basic/personalize.jsp?lang=de", "Cookie", sid + "; user=ann");
    assertTrue(excluded.body, excluded.body.contains("Hello guest</p>"));
  }

  /** content-compression-enabled is on under /gzip only. */
  @Test
  public void pagesAreGzippedWhereCompressionIsOn() throws Exception
  {
    String sid = session();
    // A raw connection is used so the gzip body is read as bytes instead of being decoded as UTF-8
    // text.
    HttpURLConnection c = (HttpURLConnection) new URL(ExampleApp.BASE + "/gzip/page.jsp?x=z").openConnection();
    c.setRequestProperty("Cookie", sid);
    c.setRequestProperty("Accept-Encoding", "gzip");
    // getHeaderField sends the request; under /gzip an Accept-Encoding of gzip gives a gzip body
    // that decompresses to the whole page.
    assertEquals("gzip", c.getHeaderField("Content-Encoding"));
    InputStream in = new GZIPInputStream(c.getInputStream());
    ByteArrayOutputStream page = new ByteArrayOutputStream();
    for (int b; (b = in.read()) >= 0; )
      page.write(b);
    assertTrue(page.toString("UTF-8").contains("</html>"));
    // /faces does not compress even when gzip is accepted, and /gzip does not compress when it is
    // not asked for.
    assertNull(ExampleApp.get("/faces/page.jsp?x=z", "Cookie", sid, "Accept-Encoding", "gzip")
                         .header("Content-Encoding"));
    assertNull(ExampleApp.get("/gzip/page.jsp?x=z", "Cookie", sid).header("Content-Encoding"));
  }

  /** The filter takes a trace command for itself: no page runs for it. */
  @Test
  public void traceCommandIsTakenByTheFilter() throws Exception
  {
    ExampleApp on = ExampleApp.get("/faces/setafctrace?flags=2");
    ExampleApp off = ExampleApp.get("/faces/setafctrace?flags=0");
    assertEquals(200, on.status);
    // Both trace commands, flags=2 and flags=0, answer 200 with an empty body.
    assertEquals("", on.body);
    assertEquals(200, off.status);
    // Without flags the path gets 404.
    assertEquals(404, ExampleApp.get("/faces/setafctrace").status);
  }
}
