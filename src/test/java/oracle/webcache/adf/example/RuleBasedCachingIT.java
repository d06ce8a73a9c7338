/*
 * Runs integration checks against the running example application: each request goes through
 * ExampleApp.get and must return 200, and the test then compares the Surrogate-Control header it
 * received. The header only appears when the request sends Surrogate-Capability, and the root path
 * / gets none.
 */
package oracle.webcache.adf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RuleBasedCachingIT
{
  /**
   * Fails the test unless the status is 200, so a null result means the header was absent from a
   * successful response, not that the request went wrong.
   */
  private static String surrogateControl(String path, String... headers) throws Exception
  {
    ExampleApp r = ExampleApp.get(path, headers);
    assertEquals(200, r.status);
    return r.header("Surrogate-Control");
  }

  /** The example's caching rules give requests from a surrogate cache their headers. */
  @Test
  public void firstMatchingRuleGivesTheHeader() throws Exception
  {
    assertEquals("max-age=600, vary=headers(Accept-Language );",
                 surrogateControl("/static/example.css", "Surrogate-Capability", "x=ESI/1.0"));
    assertEquals("max-age=60, compress=yes",
                 surrogateControl("/index.html", "Surrogate-Capability", "x=ESI/1.0"));
    assertNull(surrogateControl("/index.html"));
    assertNull(surrogateControl("/", "Surrogate-Capability", "x=ESI/1.0"));
  }
}
