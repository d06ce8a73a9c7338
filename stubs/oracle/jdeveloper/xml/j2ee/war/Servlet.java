// Stand-in for the IDE's Servlet: a servlet element of web.xml.
package oracle.jdeveloper.xml.j2ee.war;

import org.w3c.dom.Element;

public class Servlet
{
  private final Element _element;

  public Servlet(Element element)
  {
    _element = element;
  }

  public String getServletName()
  {
    return WebApp.text(_element, "servlet-name");
  }

  /**
   * The servlet's class, or null for a servlet declared by its jsp-file.
   */
  public String getServletClass()
  {
    return WebApp.text(_element, "servlet-class");
  }
}
