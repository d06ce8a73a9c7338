/*
 * Reads whether visual diagnostics are on and the CSS declarations used for cache hits and misses.
 * enabled needs true or yes. Each style string is replaced verbatim when its attribute is present;
 * otherwise the default colour stays.
 */
package oracle.webcache.adf.config;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class AFCVisualDiagnosticsConfig extends AFCConfigNode {

  public boolean enabled = false;
  public String cachehit = "background-color: #00CC99";
  public String cachemiss = "background-color: #6699FF";

  /** Initialize visual diagnostics settings from configuration */
  public void getConfig(Element ele) {
    NamedNodeMap diagnosticsAttr = ele.getAttributes();
    try {
      enabled = AFCConfigUtil.isAffirmative(AFCConfigUtil.getAttribute(diagnosticsAttr, "enabled"));
    }
    catch(NullPointerException e) {}
    try {
      cachehit = AFCConfigUtil.getNonNullString(AFCConfigUtil.getAttribute(diagnosticsAttr, "cachehit"));
    }
    catch(NullPointerException e) {}
    try {
      cachemiss = AFCConfigUtil.getNonNullString(AFCConfigUtil.getAttribute(diagnosticsAttr, "cachemiss"));
    }
    catch(NullPointerException e) {}
  }
}
