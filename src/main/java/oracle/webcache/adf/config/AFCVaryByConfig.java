/*
 * Holds the value of one vary element's vary-element attribute. An absent attribute is caught and
 * leaves varyByValue null.
 */
package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

class AFCVaryByConfig extends AFCConfigNode {
  public String varyByValue;

  public void getConfig(Element ele) {
    NamedNodeMap varyByAttr = ele.getAttributes();
    try {
      varyByValue = AFCConfigUtil.getNonNullString(AFCConfigUtil.getAttribute(varyByAttr, "vary-element"));
    } catch (NullPointerException e) {
    }
  }
}
