/*
 * Reads the filter section's attributes into fields that keep their defaults when an attribute is
 * absent. The buffer size uses Integer.parseInt, and its NumberFormatException on a missing or bad
 * number is caught. The three flags use isAffirmative, which throws on a missing value and
 * otherwise accepts only true or yes, ignoring case.
 */
package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * This class specifies various configuration parameters for the AFC FilterConfig
 * object. 
 * 
 */
public class AFCFilterConfig extends AFCConfigNode {

  public boolean cacheAtFilter = false;
  public boolean markCachedPage = false;
  public int responseBufferSize = 8192;
  public boolean ruleBasedCachingEnabled = false;
  
  /** Initialize Filter attributes from configuration file */
  public void getConfig(Element ele) {

    NamedNodeMap filterAttr = ele.getAttributes();

    try {
      responseBufferSize = Integer.parseInt(AFCConfigUtil.getAttribute(filterAttr, "response-buffer-size"));
    }
    catch(NumberFormatException e) {
    }

    try {
      markCachedPage = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(filterAttr, "mark-cached-page"));
    }
    catch(NullPointerException e) {
    }

    try {
      cacheAtFilter = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(filterAttr, "cache-at-filter"));
    }
    catch(NullPointerException e) {
    }

    try {
      ruleBasedCachingEnabled = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(filterAttr, "enable-rulebased-cache"));
    }
    catch(NullPointerException e) {
    }
  }
}
