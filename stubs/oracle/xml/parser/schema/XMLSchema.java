// Stand-in for the XML parser's XMLSchema: a compiled javax.xml.validation schema.
package oracle.xml.parser.schema;

import javax.xml.validation.Schema;

public class XMLSchema
{
  private final Schema _schema;

  XMLSchema(Schema schema)
  {
    _schema = schema;
  }

  public Schema getSchema()
  {
    return _schema;
  }
}
