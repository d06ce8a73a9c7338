package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AFCConfigUtil {


  /** Returns the element corresponding to given label */
  public static Element getElement(Element e, String label) {

    // The search covers all descendants, so the first match in document order at any depth is
    // returned. It is null when there is none.
    NodeList l = e.getElementsByTagName(label);
    return (Element) l.item(0);
  }

  /** Returns the attribute corresponding to given key */
  public static String getAttribute(NamedNodeMap attrList, String label) {
    Node attrName = attrList.getNamedItem(label);
    if(attrName==null) 
      return null;
    else
      return attrName.getNodeValue();
  }

  /** Returns whether the given parameter means yes or true */
  public static boolean isAffirmative(String s) {
    // Case-insensitive, so only "true" and "yes" count. A null argument throws
    // NullPointerException, which callers catch to keep their defaults.
    s = s.toLowerCase();
    return s.equals("true") || s.equals("yes");
  }

  /** Returns the string if it is not a null one.Otherwise null pointer exception is thrown. */
  public static String getNonNullString(String s) {
    // Converts a missing value into the exception that callers catch to skip the assignment.
    if (s == null) {
      throw new NullPointerException();
    }
    return s;
  }

  /** Gets classloader */
  public static ClassLoader getClassLoader(Object obj) {

    ClassLoader loader = Thread.currentThread().getContextClassLoader(); //use context classloader

    if (loader == null) {
      // Used only when the thread has no context class loader.
      loader = obj.getClass().getClassLoader();
    }
    return loader;
  }
}
