/*
 * Tests computeSecondaryKey of SurrogateControlHeader. varyBy elements are resolved against a
 * mocked request, and the values are written into eight colon-separated slots in a fixed group
 * order, so the key keeps the same shape whichever elements are used. An element that cannot be
 * resolved gives a null key, and getWhyNoSecondaryKey then returns the reason.
 */
package oracle.webcache.adf.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.security.Principal;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainerReference;

import org.junit.Test;

/** The secondary cache key that a cache tag's varyBy computes from a request. */
public class VaryByKeyTest
{
  /**
   * isViewable supplies the value read for bindings.b.viewable.
   */
  public static class Binding
  {
    public boolean isViewable() { return true; }
  }

  private static String key(String varyBy, HttpServletRequest request)
  {
    // Every call uses the same duration and request URI, so only varyBy changes the key.
    return new SurrogateControlHeader(true, 60, varyBy, null, "/p.jsp?c")
      .computeSecondaryKey(request);
  }

  @Test
  public void requestValuesMakeTheKey()
  {
    HttpServletRequest request = mock(HttpServletRequest.class);
    HttpSession session = mock(HttpSession.class);
    Principal user = mock(Principal.class);
    when(request.getHeader("h")).thenReturn("a b");
    when(request.getParameter("p")).thenReturn("1");
    when(request.getCookies()).thenReturn(new Cookie[] { new Cookie("c", "v") });
    when(request.getSession(false)).thenReturn(session);
    when(request.getSession()).thenReturn(session);
    when(session.getId()).thenReturn("S1");
    when(request.getUserPrincipal()).thenReturn(user);
    when(user.getName()).thenReturn("ann");
    when(request.isUserInRole("admin")).thenReturn(true);
    // The chain resolved by bindings.b.viewable is the request attribute data, then page, then the
    // container reference, then b.
    BindingContext data = new BindingContext();
    BindingContext container = new BindingContext();
    container.put("b", new Binding());
    data.put("page", new DCBindingContainerReference(container));
    when(request.getAttribute("data")).thenReturn(data);

    // Slots, in order: header, param, cookie, session, user, bindings, then two slots left empty
    // here. A space in a value becomes +, and user facts are joined with &. A null varyBy leaves
    // all eight slots empty, which gives seven colons.
    assertEquals("h=a+b:p=1:c=v:session=S1:name=ann&isAuthenticated=true&isInRoleadmin=true:"
                 + "bindings.b.viewable=true::",
                 key("header.h param.p cookie.c request.session user.name user.isAuthenticated "
                     + "user.isInRole.admin bindings.b.viewable", request));
    assertEquals(":::::::", key(null, request));
  }

  @Test
  public void unresolvableVaryByGivesNoKey()
  {
    HttpServletRequest request = mock(HttpServletRequest.class);
    SurrogateControlHeader unknown = new SurrogateControlHeader(true, 60, "request.other", null, "/p");
    // request.other is not a recognised element, so there is no key, and the reason names the
    // element.
    assertNull(unknown.computeSecondaryKey(request));
    assertEquals("invalid varyBy element: request.other", unknown.getWhyNoSecondaryKey());
    // no binding context on the request
    SurrogateControlHeader bindings =
      new SurrogateControlHeader(true, 60, "bindings.b.viewable", null, "/p");
    // Without a data attribute on the request, bindings.b.viewable cannot be resolved and the key
    // is null.
    assertNull(bindings.computeSecondaryKey(request));
    assertEquals("error resolving bindings.b.viewable", bindings.getWhyNoSecondaryKey());
    // absent values key as empty
    assertEquals("h=:p=:c=:session=:name=&isAuthenticated=false:::",
                 key("header.h param.p cookie.c request.session user.name user.isAuthenticated",
                     request));
  }
}
