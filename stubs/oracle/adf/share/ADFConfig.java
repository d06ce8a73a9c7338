// Stand-in for the framework's ADFConfig: hands the adf-config.xml element of a namespace to the
// callback that a class-path resource META-INF/adf-config-callbacks.properties names for it
// (namespace=class) and returns the callback's result.
package oracle.adf.share;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import oracle.adf.share.config.ADFConfigCallback;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ADFConfig
{
  private final Element _root;

  public ADFConfig(Element root)
  {
    _root = root;
  }

  public Map getConfigObject(String namespace) throws Exception
  {
    for (Node n = _root.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && namespace.equals(n.getNamespaceURI()))
      {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Properties callbacks = new Properties();
        Enumeration urls = loader.getResources("META-INF/adf-config-callbacks.properties");
        while (urls.hasMoreElements())
        {
          InputStream in = ((URL) urls.nextElement()).openStream();
          try { callbacks.load(in); } finally { in.close(); }
        }
        String name = callbacks.getProperty(namespace);
        if (name == null)
          return null;
        ADFConfigCallback callback =
          (ADFConfigCallback) Class.forName(name, true, loader).newInstance();
        return callback.parseADFConfiguration((Element) n, null, null);
      }
    }
    return null;
  }
}
