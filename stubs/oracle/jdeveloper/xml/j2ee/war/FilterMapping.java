// Stand-in for the IDE's FilterMapping: a filter-mapping element of web.xml.
package oracle.jdeveloper.xml.j2ee.war;

import java.util.List;

import oracle.javatools.xml.bind.ElementList;

import org.w3c.dom.Element;

public class FilterMapping
{
  private final Element _element;

  public FilterMapping(Element element)
  {
    _element = element;
  }

  /**
   * The mapping's dispatchers (REQUEST, FORWARD, ...); adding one adds a dispatcher element.
   */
  public List<String> getDispatchers()
  {
    return new ElementList<String>(_element, "dispatcher", e -> e.getTextContent().trim())
    {
      @Override
      public boolean add(String dispatcher)
      {
        WebApp.insert(_element, null, "dispatcher", dispatcher);
        return true;
      }
    };
  }
}
