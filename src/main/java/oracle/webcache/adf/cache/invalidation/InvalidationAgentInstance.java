/*
 * Declares three operations for an invalidation agent: invalidating by selector, with or without a
 * response, and downstream invalidation for an HTTP request and response.
 */
package oracle.webcache.adf.cache.invalidation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface InvalidationAgentInstance {
 

    void invalidate(Selector req);


    OperationResult invalidate(Selector req, HttpServletResponse response);

    void invalidateDownstream(HttpServletRequest httpRequest,
                              HttpServletResponse httpResponse);
}
