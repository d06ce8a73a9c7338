/*
 * Built from an HTTP method with either a URI, or a URI prefix, an expression and a regex flag.
 */
package oracle.webcache.adf.cache.invalidation;

public class UriPattern {

    public UriPattern(HttpMethod method, String uriPrefix, String expr, boolean bRegex) {}

    public UriPattern(HttpMethod method, String uri) {}


} // UriPattern
