// Stand-in for the XML parser's XSDValidator: a javax.xml.validation validator for the schema set
// as property "fixedSchema", reporting to the XMLError set on it.
package oracle.xml.parser.schema;

import javax.xml.validation.Validator;

import oracle.xml.parser.v2.XMLError;

public class XSDValidator
{
  private XMLError _error;
  private Validator _validator;

  public void setError(XMLError error)
  {
    _error = error;
    if (_validator != null)
      _validator.setErrorHandler(error);
  }

  public void setXMLProperty(String name, Object value)
  {
    if ("fixedSchema".equals(name))
    {
      _validator = ((XMLSchema) value).getSchema().newValidator();
      _validator.setErrorHandler(_error);
    }
  }
}
