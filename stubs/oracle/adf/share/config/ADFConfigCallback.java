// Stand-in for the framework's ADFConfigCallback: parses the adf-config.xml element of its
// namespace into a result map.
package oracle.adf.share.config;

import java.util.Map;

import org.w3c.dom.Element;

public interface ADFConfigCallback
{
  Map parseADFConfiguration(Element element, Map storedResult, ADFConfigParsingContext context);
}
