/*
 * Built from a vary-by type, a name, an expression and a regex flag.
 */
package oracle.webcache.adf.cache.invalidation;

public class VaryByItem {
    public VaryByItem(VaryByType type, String name,
                      String expr, boolean bRegex) {}
} // VaryByItem
