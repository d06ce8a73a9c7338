package oracle.webcache.adf.filter;

/**
 * The class to hold version of the ADFWebCache.
 */
public class Version
{
  /**
   * As a compile-time constant, this is inlined into classes that reference it, so they must be
   * recompiled when it changes.
   */
  public final static String VERSION = "0.32";

}
