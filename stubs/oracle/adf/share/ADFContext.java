// Stand-in for the framework's ADFContext: gives the application's ADF configuration, read from
// META-INF/adf-config.xml on the context class path, or a FallbackConfigImpl when there is none.
package oracle.adf.share;

import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.config.FallbackConfigImpl;

public class ADFContext
{
  public static ADFContext getCurrent()
  {
    return new ADFContext();
  }

  public ADFConfig getADFConfig() throws Exception
  {
    URL url = Thread.currentThread().getContextClassLoader().getResource("META-INF/adf-config.xml");
    if (url == null)
      return new FallbackConfigImpl();
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return new ADFConfig(factory.newDocumentBuilder().parse(url.toString()).getDocumentElement());
  }
}
