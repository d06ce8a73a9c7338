package oracle.webcache.adf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class FragmentCachingIT
{
  private static String at(ExampleApp r, String what)
  {
    return ExampleApp.between(r.body, what + " rendered at ", "<");
  }

  /** Through FacesPageCachingFilter, the second request gets the stored fragment in a new page. */
  @Test
  public void secondRequestGetsTheStoredFragment() throws Exception
  {
    ExampleApp first = ExampleApp.get("/faces/fragment.jsp?x=it1");
    ExampleApp second = ExampleApp.get("/faces/fragment.jsp?x=it1");
    ExampleApp other = ExampleApp.get("/faces/fragment.jsp?x=it2");
    assertEquals(200, second.status);
    assertEquals(at(first, "Fragment"), at(second, "Fragment"));
    assertNotEquals(at(first, "Page"), at(second, "Page"));
    assertNotEquals(at(first, "Fragment"), at(other, "Fragment"));
  }

  /** A fragment varied by the view bean's locale is stored once per locale. */
  @Test
  public void beanVaryByKeysTheFragmentByLocale() throws Exception
  {
    ExampleApp de = ExampleApp.get("/faces/fragment.jsp", "Accept-Language", "de");
    ExampleApp de2 = ExampleApp.get("/faces/fragment.jsp", "Accept-Language", "de");
    ExampleApp fr = ExampleApp.get("/faces/fragment.jsp", "Accept-Language", "fr");
    assertTrue(de.body.contains("for locale de"));
    assertEquals(at(de, "Greeting for de"), at(de2, "Greeting for de"));
    assertTrue(fr.body.contains("Greeting for fr rendered at"));
  }

  /** After its duration a fragment is rendered anew. */
  @Test
  public void expiredFragmentIsRenderedAnew() throws Exception
  {
    ExampleApp first = ExampleApp.get("/faces/fragment.jsp");
    Thread.sleep(2100);
    ExampleApp later = ExampleApp.get("/faces/fragment.jsp");
    assertNotEquals(at(first, "One-second fragment"), at(later, "One-second fragment"));
  }

  /** Refused fragments are rendered on every request; the fragment nested in one is stored. */
  @Test
  public void refusedFragmentsAreRenderedEveryTime() throws Exception
  {
    ExampleApp first = ExampleApp.get("/faces/discounted.jsp");
    ExampleApp second = ExampleApp.get("/faces/discounted.jsp");
    for (String refused : new String[] { "Link fragment", "Outer fragment", "Conditional fragment",
                                         "Session fragment" })
      assertNotEquals(refused, at(first, refused), at(second, refused));
    assertEquals(at(first, "Inner fragment"), at(second, "Inner fragment"));

    // with the session cookie the session id is no longer in the link, and the fragment is stored
    String cookie = first.header("Set-Cookie").split(";")[0];
    ExampleApp withCookie = ExampleApp.get("/faces/discounted.jsp", "Cookie", cookie);
    ExampleApp again = ExampleApp.get("/faces/discounted.jsp", "Cookie", cookie);
    assertEquals(at(withCookie, "Session fragment"), at(again, "Session fragment"));
  }

  /** A re-POST misses the cache, unless cacheMissOnRePost is false. */
  @Test
  public void rePostMissesTheCache() throws Exception
  {
    ExampleApp page = ExampleApp.get("/faces/repost.jsp");
    Matcher m = Pattern.compile("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"").matcher(page.body);
    assertTrue(m.find());
    String form = "form=form&form%3Apost=Post&javax.faces.ViewState="
                  + java.net.URLEncoder.encode(m.group(1), "UTF-8");
    ExampleApp post = ExampleApp.request("/faces/repost.jsp", form);
    ExampleApp rePost = ExampleApp.request("/faces/repost.jsp", form);
    assertEquals(200, rePost.status);
    assertNotEquals(at(post, "Re-POST miss fragment"), at(rePost, "Re-POST miss fragment"));
    assertEquals(at(post, "Re-POST kept fragment"), at(rePost, "Re-POST kept fragment"));
  }
}
