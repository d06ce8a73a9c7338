// Stand-in for the XML parser's XSDBuilder: compiles an XML schema document through
// javax.xml.validation.
package oracle.xml.parser.schema;

import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.validation.SchemaFactory;

public class XSDBuilder
{
  public XMLSchema build(URL url) throws Exception
  {
    return new XMLSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(url));
  }
}
