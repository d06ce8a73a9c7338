/*
 * Selector built from a URI pattern, with or without a vary-by pattern.
 */
package oracle.webcache.adf.cache.invalidation;

public class UriSelector extends Selector {
    public UriSelector(UriPattern uri, VaryByPattern varyBy) { ; }
    public UriSelector(UriPattern uri) { ; }
} // UriSelector
