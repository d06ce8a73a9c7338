/*
 * Groups every section of the cache configuration. The constructor fills each section with its
 * defaults, while cachingRules stays null until AFCConfigFactory builds the rules from the
 * document.
 */
package oracle.webcache.adf.config;

public class AFCConfig {

  public AFCCacheConfig cacheConfig = null;
  public AFCFilterConfig filterConfig = null;
  public AFCTagConfig tagConfig = null;
  public AFCCachingRule[] cachingRules = null;
  public AFCVisualDiagnosticsConfig visualDiagnosticsConfig = null;

  public AFCConfig() {
    cacheConfig = new AFCCacheConfig();
    filterConfig = new AFCFilterConfig();
    tagConfig = new AFCTagConfig();
    visualDiagnosticsConfig = new AFCVisualDiagnosticsConfig();
  }

}
