/*
 * Holds the type and expression of a rule's cache key pattern, read from the attributes of one
 * element. getNonNullString turns a missing attribute into a caught NullPointerException, so that
 * field stays null.
 */
package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

class AFCCacheKeyPatternConfig {
  public String type;
  public String expression;

  public static final String FILEEXT = "fileext";
  public static final String PREFIX  = "prefix";

  /** Initialize cache key pattern from configuration */
  public void getConfig(Element ele) {

    NamedNodeMap cacheAttr = ele.getAttributes();

    try {
      type = AFCConfigUtil.getNonNullString(AFCConfigUtil.getAttribute(cacheAttr, "type"));
    }
    catch(NullPointerException e) {
    }

    try {
      expression = AFCConfigUtil.getNonNullString(AFCConfigUtil.getAttribute(cacheAttr, "expression"));
    }
    catch(NullPointerException e) {
    }
  }
}
