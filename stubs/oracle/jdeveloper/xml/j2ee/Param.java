// Stand-in for the IDE's Param: a context-param element of web.xml.
package oracle.jdeveloper.xml.j2ee;

import oracle.jdeveloper.xml.j2ee.war.WebApp;

import org.w3c.dom.Element;

public class Param
{
  private final Element _element;

  public Param(Element element)
  {
    _element = element;
  }

  public String getParamValue()
  {
    return WebApp.text(_element, "param-value");
  }
}
