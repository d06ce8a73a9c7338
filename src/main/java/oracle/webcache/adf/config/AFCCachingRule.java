/*
 * Reads one caching rule from its element. Duration and flags come from attributes, while the key
 * pattern, search keys and vary entries come from descendant elements, each parsed by its own
 * config class. getVaryBy and getSearchKeys join the parsed arrays into delimited strings, so they
 * return null only before getConfig has run.
 */
package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class AFCCachingRule extends AFCConfigNode {

  public int duration = 300;
  public boolean cache = true;
  public String compress = null;
  public AFCCacheKeyPatternConfig keyPattern;
  public AFCVaryByConfig[] varyBy;
  public AFCSearchKeyConfig[] searchKeys;


  public void getConfig(Element ele) {

    NamedNodeMap ruleAttr = ele.getAttributes();

    try {
      duration = Integer.parseInt(AFCConfigUtil.getAttribute(ruleAttr, "duration"));
    } catch (NumberFormatException e) {
    }

    // Compares exactly with "true", unlike isAffirmative, so TRUE or yes give false. A missing
    // attribute throws on equals and keeps the default true.
    try {
      cache =
          AFCConfigUtil.getAttribute(ruleAttr, "cache").equals("true");
    } catch (NullPointerException e) {
    }

    try {
      compress =
          AFCConfigUtil.getAttribute(ruleAttr, "compress");
    } catch (NullPointerException e) {
    }

    // getElementsByTagName searches all descendants, and only the first cache-key-pattern is read.
    // The rule must contain one, since item(0) is otherwise null.
    NodeList cacheKeyPattern = ele.getElementsByTagName("cache-key-pattern");
    keyPattern = new AFCCacheKeyPatternConfig();
    keyPattern.getConfig((Element)cacheKeyPattern.item(0));

    NodeList searchKeyNodes = ele.getElementsByTagName("search-key");
    searchKeys = new AFCSearchKeyConfig[searchKeyNodes.getLength()];
    for (int j = 0; j < searchKeyNodes.getLength(); j++) {
      AFCSearchKeyConfig searchKey = new AFCSearchKeyConfig();
      Element searchKeyNode = (Element) searchKeyNodes.item(j);
      searchKey.getConfig(searchKeyNode);
      searchKeys[j] = searchKey;
    }

    NodeList varyByNodes = ele.getElementsByTagName("vary");
    varyBy = new AFCVaryByConfig[varyByNodes.getLength()];
    for (int j = 0; j < varyByNodes.getLength(); j++) {
      AFCVaryByConfig varyByElement = new AFCVaryByConfig();
      Element varyByNode = (Element) varyByNodes.item(j);
      varyByElement.getConfig(varyByNode);
      varyBy[j] = varyByElement;
    }
  }

  public String getKeyParametersType() {
    return keyPattern.type;
  }

  public String getKeyParametersExpression() {
    return keyPattern.expression;
  }

  /**
   * Ends every value with a comma: values a and b give "a,b,", and an empty array gives an empty
   * string.
   */
  public String getVaryBy() {
    if (varyBy != null) {
      String varyString = "";
      for (int i = 0; i < varyBy.length; i++) {
        varyString = varyString + varyBy[i].varyByValue +",";
      }
      return varyString;
    }
    return null;
  }

  /**
   * Follows each key with a space. For example, x and y give x y with a trailing space; the header
   * quotes each key.
   */
  public String getSearchKeys() {
    if (searchKeys != null) {
      String searchKeyString = "";
      for (int i = 0; i < searchKeys.length; i++) {
        searchKeyString = searchKeyString + searchKeys[i].searchKey+" ";
      }
      return searchKeyString;
    }
    return null;
  }
}
