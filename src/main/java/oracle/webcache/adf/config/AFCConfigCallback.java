package oracle.webcache.adf.config;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.adf.share.config.ADFConfigCallback;
import oracle.adf.share.config.ADFConfigParsingContext;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDValidator;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLError;

import oracle.webcache.adf.util.Util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AFCConfigCallback implements ADFConfigCallback {
    public Map parseADFConfiguration(Element element,
                                     Map storedResult, 
                                     ADFConfigParsingContext currentCtx) {
         HashMap afcConfigAsResult = null;
         // A non-null stored result is returned as is, so the element is parsed at most once per
         // stored result.
         if (storedResult != null) //already parsed
           return storedResult; 
         afcConfigAsResult = new HashMap(2);
         //validate the element against META-INF/afc-config.xsd
         try {
           ClassLoader loader = Thread.currentThread().getContextClassLoader();
           // Load the schema
           XSDBuilder builder = new XSDBuilder();
           URL url = loader.getResource("META-INF/afc-config.xsd");
           // A missing schema resource is routed into the catch below, which stores an Error
           // instead of a config.
           if (url == null)
             throw new Exception();

           XMLSchema schemadoc = builder.build(url);
           XMLError err = new XMLError();

           XSDValidator validator = new XSDValidator();
           validator.setError(err);
           validator.setXMLProperty("fixedSchema", schemadoc);

           // copy the element into a new XMLDocument
           XMLDocument doc = new XMLDocument();
           // Deep-cloned and imported so validation runs on a standalone XMLDocument rather than
           // on the caller's DOM.
           Node copy = element.cloneNode(true);
           Node impNode = doc.importNode(copy, true);
           doc.appendChild(impNode);
           XMLElement root = (XMLElement) doc.getDocumentElement();

           // Validate against the schema
           root.validateContent(schemadoc);
           // create an AFCConfig wrapping the element
           AFCConfig afcConfig = AFCConfigFactory.createAFCConfig(element);
           afcConfigAsResult.put("afcConfig", afcConfig);
         } catch (Exception e) {
           // Any failure, including invalid content, is logged and stores an Error, caused by it,
           // under the same key, so the value under "afcConfig" is either an AFCConfig or an Error.
           Util.getLogger().log(Level.SEVERE, "WXE-00605", String.valueOf(e));
           afcConfigAsResult.put("afcConfig", new Error(e));
         }
         return afcConfigAsResult;
    }
    
}
