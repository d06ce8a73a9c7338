package oracle.webcache.adf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class FragmentCachingIT
{
  private static String fragment(ExampleApp r)
  {
    return ExampleApp.between(r.body, "Fragment rendered at ", "<");
  }

  private static String page(ExampleApp r)
  {
    return ExampleApp.between(r.body, "Page rendered at ", "<");
  }

  /** Through FacesPageCachingFilter, the second request gets the stored fragment in a new page. */
  @Test
  public void secondRequestGetsTheStoredFragment() throws Exception
  {
    ExampleApp first = ExampleApp.get("/faces/fragment.jsp?x=it1");
    ExampleApp second = ExampleApp.get("/faces/fragment.jsp?x=it1");
    ExampleApp other = ExampleApp.get("/faces/fragment.jsp?x=it2");
    assertEquals(200, second.status);
    assertEquals(fragment(first), fragment(second));
    assertNotEquals(page(first), page(second));
    assertNotEquals(fragment(first), fragment(other));
  }
}
