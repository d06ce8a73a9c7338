// Stand-in for the XML parser's XMLError: the error handler given to a validator, which keeps
// reports off System.err; warnings are dropped, errors are thrown.
package oracle.xml.parser.v2;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class XMLError implements ErrorHandler
{
  public void warning(SAXParseException e)
  {
  }

  public void error(SAXParseException e) throws SAXParseException
  {
    throw e;
  }

  public void fatalError(SAXParseException e) throws SAXParseException
  {
    throw e;
  }
}
