/*
 * Checks the web.xml changes that the AFC configuration task makes. Each test writes a web.xml
 * into a temporary folder, runs it through ConfigureWebXml.main and compares the file it reads
 * back. _webXml and _param lay out input and expected text with two-space indentation, so a
 * whole-file string comparison holds.
 */
package oracle.webcache.adf.jdeveloper.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ide.ConfigureWebXml;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AfcConfigurationTaskTest
{
  private static final String CSM = "oracle.adf.view.faces.CLIENT_STATE_METHOD";
  private static final String AVC = "oracle.adf.view.faces.USE_APPLICATION_VIEW_CACHE";

  @Rule
  public TemporaryFolder _folder = new TemporaryFolder();

  /**
   * The task adds the servlet, the filter mapped to the Faces servlet's declared name (past a
   * servlet with no class) and the missing context parameters; a second run adds nothing.
   */
  @Test
  public void addsServletFilterAndParametersOnce() throws Exception
  {
    String servlets =
      "  <servlet>\n    <servlet-name>home</servlet-name>\n    <jsp-file>/home.jsp</jsp-file>\n" +
      "  </servlet>\n  <servlet>\n    <servlet-name>Faces</servlet-name>\n" +
      "    <servlet-class>javax.faces.webapp.FacesServlet</servlet-class>\n  </servlet>\n";
    File file = _write(_webXml(_param(CSM, "token") + servlets));
    // The expected text puts the new context-params after the existing one, the filter and its
    // mapping before the servlets, and AFCStatsServlet after the last servlet, in web.xml's
    // element order.
    String expected = _webXml(
      _param(CSM, "token") + _param("javax.faces.STATE_SAVING_METHOD", "client") +
      _param(AVC, "true") +
      "  <filter>\n    <filter-name>PCF</filter-name>\n" +
      "    <filter-class>oracle.webcache.adf.filter.FacesPageCachingFilter</filter-class>\n" +
      "  </filter>\n  <filter-mapping>\n    <filter-name>PCF</filter-name>\n" +
      "    <servlet-name>Faces</servlet-name>\n    <dispatcher>REQUEST</dispatcher>\n" +
      "    <dispatcher>FORWARD</dispatcher>\n  </filter-mapping>\n" + servlets +
      "  <servlet>\n    <servlet-name>AFCStatsServlet</servlet-name>\n" +
      "    <servlet-class>oracle.webcache.adf.servlet.AFCStatsServlet</servlet-class>\n" +
      "    <load-on-startup>1</load-on-startup>\n  </servlet>\n");
    assertEquals(expected, _run(file));
    // A second run on the configured file must leave it byte for byte the same, which shows that
    // nothing is added twice.
    assertEquals(expected, _run(file));
  }

  /** A parameter that conflicts keeps the filter and the other parameters out. */
  @Test
  public void addsNoFilterWhenAParameterConflicts() throws Exception
  {
    String[][] conflicts =
      { { "javax.faces.STATE_SAVING_METHOD", "server" }, { CSM, "state" }, { AVC, "false" } };
    for (String[] conflict : conflicts)
    {
      // Each conflicting parameter gets a fresh file, so the three cases never combine.
      String out = _run(_write(_webXml(_param(conflict[0], conflict[1]))));
      assertTrue(out.contains("<servlet-name>AFCStatsServlet</servlet-name>"));
      assertFalse(conflict[0], out.contains("<filter"));
      // Splitting yields one more piece than there are matches, so 2 means the conflicting
      // parameter is the only context-param and neither of the other two was added.
      assertEquals(conflict[0], 2, out.split("<context-param>").length);
    }
  }

  private static String _webXml(String body)
  {
    // The header and trailing line break match what WebAppNode.save writes, so a saved file and an
    // untouched one compare alike.
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
      "<web-app version=\"3.1\" xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\">\n" + body +
      "</web-app>\n";
  }

  private static String _param(String name, String value)
  {
    return "  <context-param>\n    <param-name>" + name + "</param-name>\n    <param-value>" +
      value + "</param-value>\n  </context-param>\n";
  }

  private File _write(String xml) throws Exception
  {
    File file = _folder.newFile();
    Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  private static String _run(File file) throws Exception
  {
    // ConfigureWebXml rewrites the file in place only when a task changed it, so reading back
    // gives either the updated document or the unchanged input.
    ConfigureWebXml.main(new String[] { file.getPath() });
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }
}
