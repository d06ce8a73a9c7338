/*
 * Counts invalidation requests and invalidated documents in one lazily created shared instance.
 * Each update adds one request plus the given document count, so two updates of 3 and 0 give 2
 * requests and 3 documents. Updates and resets hold the instance lock, while the getters log a
 * trace message and read without it. The timer hooks do nothing.
 */
package oracle.webcache.adf.cache.invalidation;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.util.Util;

public class InvalidationStatisticsBasic implements InvalidationStatistics {

    public synchronized void resetStats() {
        invalidationRequests = 0;
        invalidatedDocuments = 0;
    }

    public synchronized void updateInvalidationRequests(int docCount) {
        invalidationRequests = invalidationRequests + 1;
        invalidatedDocuments += docCount;
    }

    public int getInvRequestCount() {
        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00334");
        }
        return invalidationRequests;
    }

    public int getInvDocCount() {
        if (_log.isLoggable(_TRACE)) {
            _log.log(_TRACE, "WXE-00335");
        }
        return invalidatedDocuments;
    }

    public synchronized void startProcessTimeTimer() {
        // Nothing
    }

    public synchronized void stopProcessTimeTimer() {
        // Nothing
    }

    public synchronized void cleanupProcessTimeTimer() {
        // Nothing
    }

    /**
     * Protected, so outside callers obtain the instance through getInstance.
     */
    protected InvalidationStatisticsBasic() { }

    private int invalidationRequests = 0;
    private int invalidatedDocuments = 0;
    private static final Level _TRACE = Level.FINE;
    private static Logger _log = Util.getLogger();


    /**
     * Double-checked on the class lock, so only one instance is made even if the first calls race.
     */
    public static InvalidationStatistics getInstance() {
        if (_instance == null) {
            synchronized(InvalidationStatisticsBasic.class) {
                if (_instance == null) {
                    _instance = new InvalidationStatisticsBasic();
                }
            }     
        }
        return _instance;
    }

    private static InvalidationStatisticsBasic _instance;
}
