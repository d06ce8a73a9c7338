package oracle.webcache.adf.config;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.webcache.adf.util.Import;
import oracle.webcache.adf.util.Util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is a factory for getting configuration information.
 * 
 */
public class AFCConfigFactory
{
  /** Configuration object */
  public static volatile AFCConfig _afcConfig = null;
  
  /** Error logger */
  private static Logger _logger = Util.getLogger();
  
  /** Error logging level */
  private static final Level _ERROR = Level.SEVERE;
  
  /** Information logging level */
  private static final Level _INFO  = Level.INFO;


  /**
   * Returns a configuration object which is updated with configuration
   * information available from the given configuration file.
   * 
   * @param xmlFile Path name for its corresponding configuration file
   * @param schema Path name for its corresponding schema file
   * @return Returns a configuration object
   */
  public static AFCConfig getConfig(String xmlFile, String schema) {
    // The first check skips locking once a config exists. After that, later calls return the same
    // object and ignore both paths.
    if(_afcConfig == null) {
      synchronized(AFCConfigFactory.class) {
        try {
          if(_afcConfig == null) {
            FileInputStream inStream = null;
            FileInputStream schemaStream = null;
            
            try {
              inStream = new FileInputStream(xmlFile);
            } 
            catch (FileNotFoundException ee) {
               if(_logger.isLoggable(_ERROR)) {
                 _logger.log(_ERROR, "WXE-00601");
               }
              // This is thrown inside the outer try, so the catch below replaces it with the
              // default config.
              throw new AFCConfigException();
            }
         
            try {
              schemaStream = new FileInputStream(schema);
            } 
            catch (FileNotFoundException ee) {
               if(_logger.isLoggable(_ERROR)) {
                 _logger.log(_ERROR, "WXE-00602");
               }
              inStream.close();
              throw new AFCConfigException();
            }
         
            _afcConfig = processCustomConfig(inStream, schemaStream);
          }
        }
        catch (Throwable e) {
          if(_logger.isLoggable(_ERROR)) {
            _logger.log(_ERROR, "WXE-00600");
          }
          // let AFC function with default configuration
          _afcConfig = new AFCConfig();
        }
      }
    }
    return _afcConfig;
  }

  /**
   * Returns a configuration object which is updated with configuration
   * information available from default configuration file.
   *
   * @return Returns a configuration object
   */
  public static AFCConfig getConfig() {
    if(_afcConfig == null) {
      synchronized(AFCConfigFactory.class) {
        if(_afcConfig == null) {
          ClassLoader loader = Thread.currentThread().getContextClassLoader(); 

          try {
            // Import.getADFConfig is tried first. If it throws AFCConfigException, that is logged
            // and the finally block supplies the default.
            _afcConfig = Import.getADFConfig();
            if(_logger.isLoggable(_INFO)) {
              _logger.log(_INFO, "WXE-00610");
            }
          }
          catch(AFCConfigException e) {
            // api is there but unexpected error is encountered
            if(_logger.isLoggable(_ERROR)) {
              _logger.log(_ERROR, "WXE-00603");
            }
          }
          catch (Throwable e) {
            // Any other failure from Import falls back to reading afc-config.xml and its schema
            // through the context class loader.
            try {              
              if(_logger.isLoggable(_INFO)) {
                _logger.log(_INFO, "WXE-00604");
              }
              
              InputStream inputStream = null;
              InputStream schema = null;
              
              inputStream = loader.getResourceAsStream("WEB-INF/afc-config.xml");

              if (inputStream == null) {
                 if(_logger.isLoggable(_ERROR)) {
                   _logger.log(_ERROR, "WXE-00601");
                 }
                // This is caught by the empty handler below, leaving _afcConfig null so the
                // finally block installs the default.
                throw new AFCConfigException();
              }

              schema = loader.getResourceAsStream("META-INF/afc-config.xsd");
              if (schema == null) {
                 if(_logger.isLoggable(_ERROR)) {
                   _logger.log(_ERROR, "WXE-00602");
                 }
                inputStream.close();
                throw new AFCConfigException();              
              }
              
              _afcConfig = processCustomConfig(inputStream, schema);
            }
            catch (AFCConfigException ee) {
            }
            catch (IOException ee) {
              // closing the unused config stream failed; the defaults follow
            }
          } 
          finally {
            // This guarantees a non-null config whichever path failed.
            if(_afcConfig==null) {
              if(_logger.isLoggable(_ERROR)) {
                _logger.log(_ERROR, "WXE-00600");
              }
              _afcConfig =  new AFCConfig();
            }
          }
        }
      }
    }
    return _afcConfig;
  }


  /**
   * Returns a new configuration object which is updated with configuration
   * information mentioned in the element object "AFCNode".
   * The element object represents root of the configuration information.
   * @param AFCNode Element object which has the required configuration
   * information
   * @return Returns a new configuration object
   */
  public static synchronized AFCConfig createAFCConfig(Element AFCNode) {
     // This is public and synchronized, so it builds a fresh object each call and does not touch
     // the cached _afcConfig.
     return createAFCConfigInternal(AFCNode);
  }

  /**
   * Returns a new configuration object which is updated with configuration
   * information mentioned in the specified AFCNode.
   * The parameter AFCNode is Element object which represents the root of the
   * configuration information.
   * @param AFCNode Element which represents the root of the configuration
   * information.
   * @return Returns a new configuration object
   */
  private static AFCConfig createAFCConfigInternal(Element AFCNode) {
    
    AFCConfig afcConfig = new AFCConfig();

    // A missing section leaves the defaults set by the AFCConfig constructor.
    Element cacheNode = AFCConfigUtil.getElement(AFCNode, "cache");
    if (cacheNode != null) {
      afcConfig.cacheConfig.getConfig(cacheNode);
    }

    Element filterNode = AFCConfigUtil.getElement(AFCNode, "filter");
    if (filterNode != null) {
      afcConfig.filterConfig.getConfig(filterNode);
    }

    Element tagNode = AFCConfigUtil.getElement(AFCNode, "tag");
    if (tagNode != null) {
      afcConfig.tagConfig.getConfig(tagNode);
    }

    NodeList cachingRuleNodes =
      AFCNode.getElementsByTagName("caching-rule");
    // getElementsByTagName returns an empty list rather than null, so cachingRules becomes an
    // empty array when there are no rules.
    if(cachingRuleNodes != null) {
      afcConfig.cachingRules =
        new AFCCachingRule[cachingRuleNodes.getLength()];
      for (int i = 0; i < cachingRuleNodes.getLength(); i++) {
        AFCCachingRule rule = new AFCCachingRule();
        Element ruleNode = (Element) cachingRuleNodes.item(i);
        rule.getConfig(ruleNode);
        afcConfig.cachingRules[i] = rule;
      }
    }

    Element visualDiagnosticsNode = AFCConfigUtil.getElement(AFCNode, "visual-diagnostics");
    if (visualDiagnosticsNode != null) {
      afcConfig.visualDiagnosticsConfig.getConfig(visualDiagnosticsNode);
    }
    return afcConfig;
  }

  /**
   * Returns a configuration object which is updated with configuration
   * information available from the InputStream.
   * @param in Input stream which reads configuration information
   * @param schema Input stream which reads schema information
   * @return Returns a configuration object
   */
  private static synchronized AFCConfig processCustomConfig(InputStream in, 
                                                            InputStream schema)
  {
    try {
      DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
      // Validation is against the XML Schema given below. schemaSource is used only with
      // schemaLanguage set to XML Schema.
      fact.setValidating(true);
      fact.setNamespaceAware(true);
      // Some parsers reject these features by throwing ParserConfigurationException. Parsing
      // continues without them.
      try {
        fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
        fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (ParserConfigurationException unsupported) {
        // parser does not support these features; continue without them
      }
      fact.setExpandEntityReferences(false);
      fact.setAttribute( "http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema" );
      // The schema is passed as an InputStream, read when the builder parses the document.
      fact.setAttribute( "http://java.sun.com/xml/jaxp/properties/schemaSource", schema);
      DocumentBuilder parser = fact.newDocumentBuilder();
      // A document that breaks the schema is refused, not just reported.
      parser.setErrorHandler(new DefaultHandler() {
        public void error(SAXParseException e) throws SAXException { throw e; }
      });
      Document doc = parser.parse(in);     
      Element e = doc.getDocumentElement();
      return createAFCConfigInternal(e);
    } 
    catch (ParserConfigurationException ee) {
       if(_logger.isLoggable(_ERROR)) {
         _logger.log(_ERROR, "WXE-00605", ee.getMessage());
       }
      // Every parse failure becomes an AFCConfigException. Both getConfig methods turn it into the
      // default config.
      throw new AFCConfigException("Error parsing afc-config.xml");
    } 
    catch (SAXException ee) {
       if(_logger.isLoggable(_ERROR)) {
         _logger.log(_ERROR, "WXE-00605", ee.getMessage());
       }
      throw new AFCConfigException("Error parsing afc-config.xml");
    } 
    catch (IOException ee) {
       if(_logger.isLoggable(_ERROR)) {
         _logger.log(_ERROR, "WXE-00605", ee.getMessage());
       }
      throw new AFCConfigException("IO Exception while parsing afc-config.xml");
    }
    finally {
      // Both streams are read by now, whether or not the document was accepted.
      try {
        in.close();
        schema.close();
      }
      catch (IOException ee) {
      }
    }
  }

}
