/*
 * Basic agent that runs a selector against the shared page cache. If no cache instance exists or
 * the cache throws, both invalidate methods fall back to an empty result with zero documents. Each
 * then records one request and its document count in the shared statistics. The first method hands
 * the result to the selector, waking its waiters, and the second returns it. Downstream
 * invalidation does nothing, and one shared instance is made lazily.
 */
package oracle.webcache.adf.cache.invalidation;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.cache.CacheException;
import oracle.webcache.adf.cache.PageCache;
import oracle.webcache.adf.util.Import;
import oracle.webcache.adf.util.Util;

public class InvalidationAgentInstanceBasic implements
                                           InvalidationAgentInstance {

    public void invalidate(Selector req) {
    
        PageCache pageCache = PageCache.getInstance();
        
        OperationResult result = null;
        
        if (pageCache == null) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00401");
            }
            result = new OperationResult();
        } else {
            try {
                result = pageCache.invalidate(req);
            } catch (CacheException ex) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00402");
                }
                result = new OperationResult();
            }
        }
        
        // The request is counted even when nothing was invalidated, since an empty result reports
        // zero documents.
        Import.getInvalidationStatisticsInstance().updateInvalidationRequests(result.getDocumentCount());
        // The result is never null here, which matters because setResult ignores null and would
        // leave getResult callers waiting.
        req.setResult(result);
    }

    public OperationResult invalidate(Selector req, HttpServletResponse response) {
        PageCache pageCache = PageCache.getInstance();
        
        OperationResult result = null;
        
        if (pageCache == null) {
            if (_log.isLoggable(_TRACE)) {
                _log.log(_TRACE, "WXE-00401");
            }
            result = new OperationResult();
        } else {
            try {
                result = pageCache.invalidate(req);
            } catch (CacheException ex) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00402");
                }
                result = new OperationResult();
            }
        }
        
        Import.getInvalidationStatisticsInstance().updateInvalidationRequests(result.getDocumentCount());
        return result;
    }

    public void invalidateDownstream(HttpServletRequest httpRequest, 
                                     HttpServletResponse httpResponse) {
        // Do nothing
        
    }

    /**
     * Protected, so outside callers obtain the instance through getInstance.
     */
    protected InvalidationAgentInstanceBasic() { }

    /**
     * Lazily creates one shared instance. The lock is this class's own Class object.
     */
    public static InvalidationAgentInstance getInstance() {
        // Checked once without the lock and again under it, so callers racing on the first call
        // construct only one instance.
        if (_instance == null) {
            synchronized(InvalidationAgentInstanceBasic.class) {
                if (_instance == null) {
                    _instance = new InvalidationAgentInstanceBasic();
                }
            } 
        }
        return _instance;
    }

    private static InvalidationAgentInstanceBasic _instance;
    private static final Level _TRACE = Level.FINE;
    private static Logger _log = Util.getLogger();
}
