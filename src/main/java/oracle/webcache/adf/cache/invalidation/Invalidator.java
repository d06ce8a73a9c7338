/*
 * Entry point for invalidation. Loading the class creates the selector queue and starts a pool of
 * 5 to 10 workers. invalidate with a selector only queues it for a worker, while invalidate with a
 * response runs the agent in the calling thread.
 */
package oracle.webcache.adf.cache.invalidation;

import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.util.Import;

public class Invalidator {

    static {
        init();
    }

    //methods
    static void init() {
        if (_ready) {
            return;
        }
        _selQ = new SelectorQ();
        try {
            InvThreadPool.init(5, 10, _selQ);
        } catch (InvalidationException ex) {
            // This should never happen
        }
        _ready = true;
    }

    
    private static void term() {
        if (!_ready) {
            return;
        }
        // Stops the queue before the pool, so workers woken by the pool's term leave getSelector
        // instead of waiting again.
        _selQ.rest();
        InvThreadPool.term();
        _ready = false;
    }

    public static void invalidate(Selector selector) {
        _selQ.putSelector(selector);
    }

    public static OperationResult invalidate(Selector req, HttpServletResponse response) {
        if (response == null) {
            try {
                Import.getInvalidationAgentInstance().invalidate(req);
                // The agent has already run in this thread, so getResult normally returns at once;
                // if no result is set within 1000 ms, an empty result is returned instead.
                return req.getResult(1000);
            } catch (TimeoutException e) {
                return new OperationResult();
            }
        } else {
            return Import.getInvalidationAgentInstance().invalidate(req, response);
        }
    }

    private static SelectorQ _selQ;
    private static boolean _ready;
}
