/*
 * Adds the AFC statistics servlet and the page caching filter to a project's web.xml as a
 * JDeveloper configuration task. initTaskList registers a single web.xml task. Its configureWebXml
 * adds the servlet if no servlet of that name exists, and adds the filter only when the JSF
 * state-saving context params allow it, supplying any missing ones first. The new filter is mapped
 * by servlet name to the Faces servlet found in web.xml, for REQUEST and FORWARD dispatches.
 */
package oracle.webcache.adf.jdeveloper.config;

import java.util.Iterator;

import oracle.bali.xml.addin.config.ConfigurationTaskList;
import oracle.bali.xml.addin.config.WebXmlTask;
import oracle.ide.model.Project;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.Param;
import oracle.jdeveloper.xml.j2ee.war.FilterMapping;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

public class AfcConfigurationTask extends ConfigurationTaskList {

  private static final String STATS_SERVLET_NAME = "AFCStatsServlet";
  private static final String STATS_SERVLET_CLASSNAME = "oracle.webcache.adf.servlet.AFCStatsServlet";
  private static final String PCF_FILTER_NAME = "PCF";
  private static final String PCF_FILTER_CLASSNAME = "oracle.webcache.adf.filter.FacesPageCachingFilter";
  private static final String FACES_SERVLET = "Faces Servlet";
  private static final String FACES_SERVLET_CLASSNAME = "javax.faces.webapp.FacesServlet";
  private static final String CLIENT_STATE_METHOD = "oracle.adf.view.faces.CLIENT_STATE_METHOD";
  private static final String USE_APPLICATION_VIEW_CACHE = "oracle.adf.view.faces.USE_APPLICATION_VIEW_CACHE";

  /**
   * Returns a description of this task.
   */
  @Override
  public String getTaskDescription() {
    return "ADF Faces Cache ConfigurationTask";
  }

  @Override
  protected void initTaskList() {
    addTask(new AfcWebXmlTask());
  }

  private static final class AfcWebXmlTask extends WebXmlTask {

    /**
     * Performs the configuration task: adds the AFC statistics servlet and
     * the page caching filter to web.xml when they are missing and the
     * existing configuration allows it.
     *
     * @param project
     * @param webAppNode
     * @param webApp
     * @return true if anything was added
     */
    @Override
    protected boolean configureWebXml(Project project, WebAppNode webAppNode,
        WebApp webApp) throws Exception {
      boolean addedStatsServlet = false;
      boolean addedPCF = false;
      if (okToAddStatsServlet(webApp)) {
        addedStatsServlet = webApp.addServlet(STATS_SERVLET_NAME,
                                              STATS_SERVLET_CLASSNAME, true) !=
            null;
      }
      if (okToAddPCF(webApp)) {
        // A non-null result from addFilter is taken as success, and the filter mapping is created
        // only in that case.
        addedPCF = webApp.addFilter(PCF_FILTER_NAME, PCF_FILTER_CLASSNAME) !=
            null;
        if (addedPCF) {
          FilterMapping fm =
            webApp.addFilterMappingServletName(PCF_FILTER_NAME, getFacesServletName(webApp));
          // Listing FORWARD as well as REQUEST makes the filter also run on pages reached through
          // a server-side forward.
          fm.getDispatchers().add("REQUEST");
          fm.getDispatchers().add("FORWARD");
        }
      }
      // Returns true if either element was added, even when the other was skipped.
      return addedStatsServlet || addedPCF;
    }

    /**
     * Returns a description of this task.
     */
    @Override
    public String getTaskDescription() {
      return "ADF Faces Cache web.xml ConfigurationTask";
    }

    private boolean okToAddStatsServlet(WebApp webApp) {
      return webApp.findServlet(STATS_SERVLET_NAME) == null;
    }

    private boolean okToAddPCF(WebApp webApp) {
      // An existing filter with this name means nothing is added or changed.
      if (webApp.findFilter(PCF_FILTER_NAME) != null)
        return false;

      boolean addStateSavingMethod = false;
      boolean addAVC = false;
      // Each of the three params must be missing or hold its accepted value, and any other value
      // rejects the filter. For example, STATE_SAVING_METHOD="server" returns false.
      Param p = webApp.findContextParam("javax.faces.STATE_SAVING_METHOD");
      if (p == null) {
        addStateSavingMethod = true;
      } else if (!"client".equals(p.getParamValue())) {
        return false;
      }

      // A missing CLIENT_STATE_METHOD is accepted and, unlike the other two params, is not added.
      p = webApp.findContextParam(CLIENT_STATE_METHOD);
      if (p != null && !"token".equals(p.getParamValue()))
        return false;

      p = webApp.findContextParam(USE_APPLICATION_VIEW_CACHE);
      if (p == null) {
        addAVC = true;
      } else if (!"true".equals(p.getParamValue())) {
        return false;
      }
      // Some configuration is okay.  Add what's missing before
      // adding PCF to web.xml
      if (addStateSavingMethod)
        webApp.addContextParam("javax.faces.STATE_SAVING_METHOD",
                               "client");
      // Both additions happen only after every check above has passed, so a rejected configuration
      // leaves the context params in web.xml unchanged.
      if (addAVC)
        webApp.addContextParam(USE_APPLICATION_VIEW_CACHE, "true");
      return true;
    }
    
    private String getFacesServletName(WebApp webApp) {
      ElementList servlets = webApp.getServlets();
      if (!servlets.isEmpty()) {
        // Returns the name of the first servlet whose class is javax.faces.webapp.FacesServlet; if
        // there is none, it falls back to "Faces Servlet".
        for (Iterator iterator = servlets.iterator(); iterator.hasNext();) {
          Servlet servlet = (Servlet)iterator.next();
          if (FACES_SERVLET_CLASSNAME.equals(servlet.getServletClass()))
            return servlet.getServletName();
        }
      }
      return FACES_SERVLET;
    }

  }
}
