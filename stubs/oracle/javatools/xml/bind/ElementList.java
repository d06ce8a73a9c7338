// Stand-in for the IDE's ElementList: the child elements of one name under an XML element, each
// bound to an object, read from the document on each call.
package oracle.javatools.xml.bind;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ElementList<T> extends AbstractList<T>
{
  private final Element _parent;
  private final String _name;
  private final Function<Element, T> _bind;

  public ElementList(Element parent, String name, Function<Element, T> bind)
  {
    _parent = parent;
    _name = name;
    _bind = bind;
  }

  public T get(int index)
  {
    return _bind.apply(_elements().get(index));
  }

  public int size()
  {
    return _elements().size();
  }

  private List<Element> _elements()
  {
    List<Element> elements = new ArrayList<Element>();
    for (Node n = _parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && _name.equals(n.getLocalName()))
        elements.add((Element) n);
    return elements;
  }
}
