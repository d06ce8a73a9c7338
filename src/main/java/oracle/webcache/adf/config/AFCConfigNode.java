package oracle.webcache.adf.config;

import org.w3c.dom.Element;

/**
 * Base for config sections. Each reads attributes from its element and keeps field defaults for
 * anything absent.
 */
public abstract class AFCConfigNode {

  /** Read information from the given element */
  public abstract void getConfig(Element ele);
}
