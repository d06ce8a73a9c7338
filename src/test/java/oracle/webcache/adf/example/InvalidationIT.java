package oracle.webcache.adf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class InvalidationIT
{
  private static String rendered(ExampleApp r, String what)
  {
    return ExampleApp.between(r.body, what + " rendered at ", "<");
  }

  /** Number of documents example/invalidate.jsp removed for the query. */
  static int invalidate(String query) throws Exception
  {
    return Integer.parseInt(ExampleApp.between(ExampleApp.get("/invalidate.jsp?" + query).body,
                                               "Invalidated ", " "));
  }

  /**
   * Fragments and whole pages stay cached until their search key is invalidated, asynchronously
   * or synchronously; the fragment with another key stays cached.
   */
  @Test
  public void searchKeyRemovesOnlyItsEntries() throws Exception
  {
    invalidate("key=news&sync"); // left by other tests
    invalidate("key=weather&sync");
    ExampleApp first = ExampleApp.get("/faces/searchkeys.jsp?x=inv");
    assertEquals(rendered(first, "News"), rendered(ExampleApp.get("/faces/searchkeys.jsp?x=inv"), "News"));
    assertEquals(1, invalidate("key=news"));
    ExampleApp after = ExampleApp.get("/faces/searchkeys.jsp?x=inv");
    assertNotEquals(rendered(first, "News"), rendered(after, "News"));
    assertEquals(rendered(first, "Sports"), rendered(after, "Sports"));

    // a whole page is cached once the session is in place
    String session = ExampleApp.get("/faces/wholepage.jsp?x=inv").header("Set-Cookie").split(";")[0];
    ExampleApp page = ExampleApp.get("/faces/wholepage.jsp?x=inv", "Cookie", session);
    assertEquals(rendered(page, "Page"),
                 rendered(ExampleApp.get("/faces/wholepage.jsp?x=inv", "Cookie", session), "Page"));
    assertEquals(1, invalidate("key=weather&sync"));
    assertNotEquals(rendered(page, "Page"),
                    rendered(ExampleApp.get("/faces/wholepage.jsp?x=inv", "Cookie", session), "Page"));
  }
}
