/*
 * Declares counters for invalidation requests and documents, process-time timer hooks and a reset
 * of the statistics.
 */
package oracle.webcache.adf.cache.invalidation;

public interface InvalidationStatistics {

    void updateInvalidationRequests(int docCount);
    
    int getInvRequestCount();
    
    int getInvDocCount();
    
    void startProcessTimeTimer();
    
    void stopProcessTimeTimer();
    
    void cleanupProcessTimeTimer();
    
    void resetStats();
}
