/*
 * Integration tests against the example app on the diagnostics port, where visual and
 * source-code-viewable diagnostics are both on. Each test requests its page twice, so the first
 * response is a miss and the second a hit. A distinct x parameter in each test keeps their cache
 * entries apart.
 */
package oracle.webcache.adf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiagnosticsIT
{
  /**
   * Returns the attribute text of the span whose id is afc_fragment followed by id, up to the
   * first >; it is null if there is no such span.
   */
  private static String span(ExampleApp r, String id)
  {
    return ExampleApp.between(r.body, "<span id=\"afc_fragment" + id + "\" ", ">");
  }

  /** Each fragment is shown in a span with the configured style or the tag's. */
  @Test
  public void visualDiagnosticsMarkHitsAndMisses() throws Exception
  {
    String page = ExampleApp.DIAGNOSTICS_BASE + "/faces/diagnostics.jsp?x=vd";
    ExampleApp miss = ExampleApp.get(page);
    ExampleApp hit = ExampleApp.get(page);
    // plain shows the default colour for its state, while styled shows its own border style; only
    // the class and style change between miss and hit.
    assertEquals("class=\"cachemiss\" style=\"background-color: #6699FF\"", span(miss, "plain"));
    assertEquals("class=\"cachemiss\" style=\"border: 2px solid red\"", span(miss, "styled"));
    assertEquals("class=\"cachehit\" style=\"background-color: #00CC99\"", span(hit, "plain"));
    assertEquals("class=\"cachehit\" style=\"border: 2px solid green\"", span(hit, "styled"));
  }

  /** Pages through the filter end with a comment for each fragment. */
  @Test
  public void sourceCodeViewableDiagnosticsEndThePage() throws Exception
  {
    String page = ExampleApp.DIAGNOSTICS_BASE + "/faces/diagnostics.jsp?x=scvd";
    ExampleApp miss = ExampleApp.get(page);
    ExampleApp hit = ExampleApp.get(page);
    // The comments lie between the begin marker and the end marker; the first miss names plain
    // with missReason=notInCache.
    String comments = ExampleApp.between(miss.body, "<!-- Begin PageDiagnostics -->\n", "<!-- End");
    assertTrue(comments, comments.startsWith("<!-- fragment id='plain' miss missReason=notInCache cacheable "));
    assertTrue(comments, comments.contains("\n<!-- fragment id='styled' miss "));
    assertTrue(hit.body, hit.body.contains("<!-- fragment id='plain' hit "));
    assertTrue(hit.body.endsWith("<!-- End PageDiagnostics -->\n"));
  }
}
