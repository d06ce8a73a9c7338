// Stand-in for the XML parser's XMLElement: a Xerces DOM element that validates itself against an
// XML schema through javax.xml.validation.
package oracle.xml.parser.v2;

import javax.xml.transform.dom.DOMSource;

import oracle.xml.parser.schema.XMLSchema;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;

public class XMLElement extends ElementNSImpl
{
  protected XMLElement(CoreDocumentImpl ownerDocument, String namespaceURI, String qualifiedName)
  {
    super(ownerDocument, namespaceURI, qualifiedName);
  }

  /** Throws the first error found when this element breaks the schema. */
  public void validateContent(XMLSchema schema) throws Exception
  {
    schema.getSchema().newValidator().validate(new DOMSource(this));
  }
}
