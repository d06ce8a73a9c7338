/*
 * Holds one search key taken from the element's key attribute. If that attribute is absent,
 * searchKey stays null.
 */
package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class AFCSearchKeyConfig extends AFCConfigNode {

  public String searchKey;


  public void getConfig(Element ele) {

    NamedNodeMap searchKeyAttr = ele.getAttributes();

    try {
      searchKey = AFCConfigUtil.getNonNullString(AFCConfigUtil.getAttribute(searchKeyAttr, "key"));
    }
    catch(NullPointerException e) {
    }
  }
}
