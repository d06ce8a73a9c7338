/*
 * Reads the cache section's attributes from one DOM element into public fields that start at their
 * defaults, and overwrites only those whose attributes parse. Numeric attributes go through
 * Integer.parseInt, which throws NumberFormatException for a missing or non-numeric value, so the
 * default stays. Flags go through AFCConfigUtil.isAffirmative.
 */
package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class AFCCacheConfig extends AFCConfigNode {

  public int maxObjectsInCache = 5000;
  public boolean enablemaxObjectsInCache = true;
  public int gcObjectSpan = 50;
  public int gcInterval = 10;
  public boolean encodeKey = false;
  
  public void getConfig(Element ele) {

    NamedNodeMap cacheAttr = ele.getAttributes();

    try {
      maxObjectsInCache = Integer.parseInt(AFCConfigUtil.getAttribute(cacheAttr, "max-objects-in-cache"));
    }
    catch(NumberFormatException e) {
    }
    
    try {
        gcInterval = Integer.parseInt(AFCConfigUtil.getAttribute(cacheAttr, "gc-interval"));
    }
    catch(NumberFormatException e) {
    }
    
    try {
        gcObjectSpan = Integer.parseInt(AFCConfigUtil.getAttribute(cacheAttr, "gc-object-span"));
    }
    catch(NumberFormatException e) {
    }

    // A missing attribute makes isAffirmative throw on null, which keeps true. Any present value
    // other than true or yes, in any case, sets false; for example "on" gives false.
    try {
      enablemaxObjectsInCache = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(cacheAttr, "enable-max-objects-in-cache"));
    }
    catch(NullPointerException e) {
    }
    
    try {
        encodeKey = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(cacheAttr, "encode-key"));
      }
      catch(NullPointerException e) {
      }
  }
}
