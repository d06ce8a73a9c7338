/*
 * Checks that the statistics servlet's counters move as expected when a page with two fragments is
 * missed, then hit, then invalidated by search key. figures scrapes the page after each step, so
 * the steps must run in this order. Each difference is measured against the snapshot taken just
 * before that step.
 */
package oracle.webcache.adf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatsServletIT
{
  /**
   * Reads five counters into a fixed order: index 0 Hits, 1 Misses, 2 Objects, 3 Requests, 4
   * Documents. Each value is the text between the labelled cell and the next '<', and a
   * non-numeric value makes parseInt throw.
   */
  private static int[] figures() throws Exception
  {
    String body = ExampleApp.get("/AFCStatsServlet").body;
    String[] names = { "Hits", "Misses", "Objects", "Requests", "Documents" };
    int[] values = new int[names.length];
    for (int i = 0; i < names.length; i++)
      values[i] = Integer.parseInt(ExampleApp.between(body, "<td>" + names[i] + "</td><td>", "<"));
    return values;
  }

  /** Misses, hits, stored objects and invalidations show on the statistics page. */
  @Test
  public void figuresMoveWithCachingAndInvalidation() throws Exception
  {
    ExampleApp.get("/faces/searchkeys.jsp?x=stats0"); // makes sure the page cache exists
    int[] before = figures();
    // The new query value stats1 gives a key that is not cached yet, so this request misses and
    // the identical request below hits.
    ExampleApp.get("/faces/searchkeys.jsp?x=stats1");
    int[] missed = figures();
    ExampleApp.get("/faces/searchkeys.jsp?x=stats1");
    int[] hit = figures();
    int removed = InvalidationIT.invalidate("key=sports&sync");
    int[] invalidated = figures();

    // Indexes follow the names order in figures: 1 is Misses, 2 Objects, 0 Hits, 3 Requests, 4
    // Documents.
    assertEquals(before[1] + 2, missed[1]); // two fragments
    assertEquals(before[2] + 2, missed[2]);
    assertEquals(missed[0] + 2, hit[0]);
    assertTrue(removed >= 2);
    // Example: with 10 objects after the hit and removed = 2, the page must show 8 objects, one
    // more request and 2 more documents.
    assertEquals(hit[2] - removed, invalidated[2]);
    assertEquals(hit[3] + 1, invalidated[3]);
    assertEquals(hit[4] + removed, invalidated[4]);
  }
}
