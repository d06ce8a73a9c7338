// Stand-in for the IDE's WebApp: the web-app element of a web.xml document. It finds and adds
// servlets, filters, filter mappings by servlet name and context parameters in the document,
// each new element where web.xml's order of elements puts it, indented like its neighbours.
package oracle.jdeveloper.xml.j2ee.war;

import java.util.Arrays;
import java.util.List;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.Param;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class WebApp
{
  // the order of web-app's first child elements; any other element comes after these
  private static final List<String> ORDER =
    Arrays.asList("description", "display-name", "icon", "distributable", "context-param",
                  "filter", "filter-mapping", "listener", "servlet");

  private final Element _root;

  public WebApp(Element root)
  {
    _root = root;
  }

  public ElementList<Servlet> getServlets()
  {
    return new ElementList<Servlet>(_root, "servlet", Servlet::new);
  }

  public Servlet findServlet(String servletName)
  {
    Element servlet = _find("servlet", "servlet-name", servletName);
    return servlet == null ? null : new Servlet(servlet);
  }

  /**
   * Adds a servlet, started when the web app starts if loadOnStartup.
   */
  public Servlet addServlet(String servletName, String servletClass, boolean loadOnStartup)
  {
    Element servlet =
      _add("servlet", "servlet-name", servletName, "servlet-class", servletClass);
    if (loadOnStartup)
      insert(servlet, null, "load-on-startup", "1");
    return new Servlet(servlet);
  }

  public Element findFilter(String filterName)
  {
    return _find("filter", "filter-name", filterName);
  }

  public Element addFilter(String filterName, String filterClass)
  {
    return _add("filter", "filter-name", filterName, "filter-class", filterClass);
  }

  /**
   * Adds a mapping of the filter to the servlet of that name, with no dispatchers yet.
   */
  public FilterMapping addFilterMappingServletName(String filterName, String servletName)
  {
    return new FilterMapping(_add("filter-mapping", "filter-name", filterName,
                                  "servlet-name", servletName));
  }

  public Param findContextParam(String paramName)
  {
    Element param = _find("context-param", "param-name", paramName);
    return param == null ? null : new Param(param);
  }

  public Param addContextParam(String paramName, String paramValue)
  {
    return new Param(_add("context-param", "param-name", paramName, "param-value", paramValue));
  }

  /**
   * The trimmed text of element's first child element of that name, or null if it has none.
   */
  public static String text(Element element, String name)
  {
    List<Element> children = new ElementList<Element>(element, name, e -> e);
    return children.isEmpty() ? null : children.get(0).getTextContent().trim();
  }

  /**
   * Inserts a new element, holding text unless that is null, in parent's namespace before the
   * node before (at the end if null), indented like parent's other children.
   */
  public static Element insert(Element parent, Node before, String name, String text)
  {
    Document doc = parent.getOwnerDocument();
    String prefix = parent.getPrefix();
    Element element =
      doc.createElementNS(parent.getNamespaceURI(), prefix == null ? name : prefix + ":" + name);
    if (text != null)
      element.setTextContent(text);
    String outer = _indent(parent, "\n");
    String inner = null;
    for (Node n = parent.getFirstChild(); n != null && inner == null; n = n.getNextSibling())
      if (n instanceof Element)
        inner = _indent(n, null);
    if (inner == null)
    {
      // one step further in than parent, the step being parent's indent past its own parent's
      String step = outer.substring(Math.min(outer.length(),
                                             _indent(parent.getParentNode(), "\n").length()));
      inner = outer + (step.isEmpty() ? "  " : step);
    }
    Node last = parent.getLastChild();
    if (before != null)
    {
      parent.insertBefore(element, before);
      parent.insertBefore(doc.createTextNode(inner), before);
    }
    else if (last instanceof Text && last.getTextContent().trim().isEmpty())
    {
      parent.insertBefore(doc.createTextNode(inner), last);
      parent.insertBefore(element, last);
    }
    else
    {
      parent.appendChild(doc.createTextNode(inner));
      parent.appendChild(element);
      parent.appendChild(doc.createTextNode(outer));
    }
    return element;
  }

  private Element _find(String name, String nameChild, String value)
  {
    for (Element element : new ElementList<Element>(_root, name, e -> e))
      if (value.equals(text(element, nameChild)))
        return element;
    return null;
  }

  /**
   * Adds element name with child elements (name, text, name, text...) before the first element
   * that comes after it in web.xml's order, and before the comments above that element.
   */
  private Element _add(String name, String... children)
  {
    Node before = null;
    for (Node n = _root.getFirstChild(); n != null && before == null; n = n.getNextSibling())
      if (n instanceof Element && _rank(n.getLocalName()) > _rank(name))
        before = n;
    for (Node n = before == null ? null : before.getPreviousSibling();
         n instanceof Comment || n instanceof Text && n.getTextContent().trim().isEmpty();
         n = n.getPreviousSibling())
      if (n instanceof Comment)
        before = n;
    Element element = insert(_root, before, name, null);
    for (int i = 0; i < children.length; i += 2)
      insert(element, null, children[i], children[i + 1]);
    return element;
  }

  private static int _rank(String name)
  {
    int rank = ORDER.indexOf(name);
    return rank < 0 ? ORDER.size() : rank;
  }

  /**
   * The line break and indentation in the whitespace before node, or otherwise if there is none.
   */
  private static String _indent(Node node, String otherwise)
  {
    Node n = node.getPreviousSibling();
    String s = n instanceof Text ? n.getTextContent() : "";
    return s.trim().isEmpty() && s.contains("\n") ? s.substring(s.lastIndexOf('\n')) : otherwise;
  }
}
