// Stand-in for the IDE's WebAppNode: the node of a web.xml file. It reads the file into a DOM
// document, hands out its WebApp and writes the document back to the file.
package oracle.jdeveloper.xml.j2ee.war;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

public class WebAppNode
{
  private final File _file;
  private final Document _document;

  public WebAppNode(File file) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    // a web.xml with a DOCTYPE is read without fetching its DTD
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    _file = file;
    _document = factory.newDocumentBuilder().parse(file);
  }

  public WebApp getWebApp()
  {
    return new WebApp(_document.getDocumentElement());
  }

  public void save() throws Exception
  {
    LSSerializer serializer =
      ((DOMImplementationLS) _document.getImplementation()).createLSSerializer();
    // the serializer would write no line break after its own declaration
    serializer.getDomConfig().setParameter("xml-declaration", false);
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
      serializer.writeToString(_document) + "\n";
    Files.write(_file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
  }
}
