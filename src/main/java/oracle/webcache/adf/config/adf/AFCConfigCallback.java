package oracle.webcache.adf.config.adf;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.adf.share.config.ADFConfigCallback;
import oracle.adf.share.config.ADFConfigParsingContext;
import oracle.webcache.adf.config.AFCConfig;
import oracle.webcache.adf.config.AFCConfigFactory;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDValidator;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLError;

import oracle.webcache.adf.util.Util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses the AFC element of the ADF configuration, validates it against the bundled XSD and stores
 * the result in a map under "afcConfig".
 */
public class AFCConfigCallback implements ADFConfigCallback
{
    /** 
     * parseADFConfiguration callback implementation
    */ 
    public Map parseADFConfiguration(Element el, Map storedResult, ADFConfigParsingContext currentCtx)
    {
        //an already parsed result is returned as is
        HashMap ht = null;
        // A stored result is returned as is, so each element is parsed and validated at most once.
        if (storedResult != null)
            return storedResult;
        //parse the element into variables;
        ht = new HashMap(2);
        try
        {
            ClassLoader cls = Thread.currentThread().getContextClassLoader();

            XSDBuilder builder = new XSDBuilder();
            // The schema is found through the context class loader. If it is missing, control
            // jumps to the catch block like any other failure.
            URL url = cls.getResource("META-INF/afc-config.xsd");
            if (url == null)
            {
                throw new Exception();
            }
            XMLSchema schemadoc = builder.build(url);
            XMLError err = new XMLError(); //Wrapper to avoid the System.err output

            XSDValidator xv = new XSDValidator(); //instantiate the validator

            //set error handler only on parent XSDValidator
            xv.setError(err);

            //set the xsd validations
            xv.setXMLProperty("fixedSchema", schemadoc);
            XMLDocument doc = new XMLDocument();

            // Validation runs on a deep copy imported into a new document, so the caller's element
            // is never attached to another document.
            Node baseNode = el.cloneNode(true);
            Node importNode = doc.importNode(baseNode, true);
            doc.appendChild(importNode);
            XMLElement de = (XMLElement)doc.getDocumentElement();
            // Invalid content throws here, before any AFCConfig is built.
            de.validateContent(schemadoc);
            // The config is built from the original element, not from the validated copy.
            AFCConfig config = AFCConfigFactory.createAFCConfig(el);
            ht.put("afcConfig", config);
        } catch (Exception xse)
        {
            // Any failure, including a missing schema, is logged and stores an Error, caused by it,
            // instead of an AFCConfig. The map always holds an "afcConfig" entry.
            Util.getLogger().log(Level.SEVERE, "WXE-00605", String.valueOf(xse));
            ht.put("afcConfig", new Error(xse)); //do not re-try until the class loads again
        }
        return ht;
    }
}
