/*
 * Checks AFCStatsServlet's GET response before any page cache exists. The mocked response writes
 * into a StringWriter, so the HTML can be searched. The page must report the missing cache, still
 * show a Requests row and show no Hits row.
 */
package oracle.webcache.adf.servlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class AFCStatsServletTest
{
  /** Before anything is cached there is no page cache: the page says so and still answers. */
  @Test
  public void answersWithoutPageCache() throws Exception
  {
    StringWriter page = new StringWriter();
    HttpServletResponse response = mock(HttpServletResponse.class);
    when(response.getWriter()).thenReturn(new PrintWriter(page));
    new AFCStatsServlet().doGet(mock(HttpServletRequest.class), response);
    assertTrue(page.toString().contains("No page cache yet"));
    assertTrue(page.toString().contains("<td>Requests</td><td>"));
    assertFalse(page.toString().contains("<td>Hits</td>"));
  }
}
