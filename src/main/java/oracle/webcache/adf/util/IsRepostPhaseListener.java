/*
 * Before each render-response phase, tags the current request with a Boolean attribute that says
 * whether it is a POST whose path info equals the view id being rendered. The static isRepost
 * reads that attribute later in the same request.
 */
package oracle.webcache.adf.util;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.http.HttpServletRequest;

public class IsRepostPhaseListener implements PhaseListener
{
  private static final String FORWARD_PATH_INFO = "javax.servlet.forward.path_info";
  private static final String IS_REPOST = "oracle.webcache.adf.IS_REPOST";

  public void beforePhase(final PhaseEvent pe)
  {
    final FacesContext fc = FacesContext.getCurrentInstance();

    final String viewId = fc.getViewRoot().getViewId();
    final ExternalContext ec = fc.getExternalContext();
    final HttpServletRequest httpRequest = (HttpServletRequest) ec.getRequest();
    // A POST to /page.jspx rendering view /page.jspx counts as a repost, while a GET, a null path
    // info or another view id does not.
    final boolean isRepost = "POST".equals(httpRequest.getMethod())
      && viewId.equals(httpRequest.getPathInfo());

    if (Trace.getInstance().dumpRequest())
      Trace.println("IsRepostPhaseListener:\nisRepost=" + isRepost + "\n" +
                    "viewId=" + viewId + "\n" +
                    Trace.requestToString(httpRequest));

    setRepost(httpRequest, isRepost);
  }

  public void afterPhase(final PhaseEvent pe)
  {
  }

  public PhaseId getPhaseId()
  {
    // Running before render response means the view root is the one about to be rendered.
    return PhaseId.RENDER_RESPONSE;
  }

  private void setRepost(final HttpServletRequest req,
                         final boolean isRepost)
  {
    req.setAttribute(IS_REPOST, isRepost ? Boolean.TRUE : Boolean.FALSE);
  }

  /**
   * Determines if the current view is a repost.
   *
   * @param req the <code>HttpServletRequest</code> object for the current request
   *
   * @return <code>true</code> if this request was marked as a repost,
   *         otherwise <code>false</code>
   */
  public static boolean isRepost(final HttpServletRequest req)
  {
    final Boolean isRepost = (Boolean) req.getAttribute(IS_REPOST);
    // A missing attribute, when the listener never ran for this request, yields false rather than
    // an unboxing failure.
    return (isRepost != null && isRepost);
  }
}
