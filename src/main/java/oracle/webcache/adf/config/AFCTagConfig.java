/*
 * Reads the tag section's attributes into fields that start at defaults. Flags go through
 * isAffirmative, and a missing attribute throws NullPointerException, which is caught so the
 * default stays. The session id name is replaced by any value that is present.
 */
package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * This class specifies various configuration parameters for the AFC TagConfig
 * object. 
 * 
 */
public class AFCTagConfig extends AFCConfigNode {

  public boolean safemode = true;
  public boolean disableCaching = false;
  public boolean allowTemplateText = false;
  public boolean allowNestedFragments = false;
  public String urlSessionId = "jsessionid";
  public boolean enableScvd = false;
  
  /** Initialize additional tag attributes from configuration file */
  public void getConfig(Element ele) {
    NamedNodeMap tagAttr = ele.getAttributes();

    // safe-mode defaults to true, yet any value that is present but not true or yes, such as "on",
    // turns it off.
    try {
      safemode = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(tagAttr, "safe-mode"));
    }
    catch(NullPointerException e) {
    }

    try {
      disableCaching = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(tagAttr, "disable-caching"));
    }
    catch(NullPointerException e) {
    }

    try {
      allowTemplateText = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(tagAttr, "allow-template-text"));
    }
    catch(NullPointerException e) {
    }

    try {
      allowNestedFragments = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(tagAttr, "allow-nested-fragments"));
    }
    catch(NullPointerException e) {
    }

    // getNonNullString throws on a missing attribute, which keeps jsessionid.
    try {
      urlSessionId = AFCConfigUtil.getNonNullString(AFCConfigUtil.getAttribute(tagAttr, "url-session-id"));
    }
    catch(NullPointerException e) {
    }

    try {
      enableScvd = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(tagAttr,
            "enable-source-code-viewable-diagnostics"));
    }
    catch(NullPointerException e) {
    }
  }
}
