/*
 * Base request for an invalidation, holding a local-only scope flag, the prev and next links used
 * by the selector queue, and the result the agent posts. A caller blocks in getResult until
 * setResult stores a non-null result and wakes it; both methods synchronize on the selector
 * itself.
 */
package oracle.webcache.adf.cache.invalidation;

public class Selector {

    public Selector() {
    }


    public void setInvalidationScope(boolean localOnly) {
        _localOnly = localOnly;
    }

  public boolean getInvalidationScope() {
    return _localOnly;
  }

    public synchronized OperationResult getResult(int timeout)  throws TimeoutException  {
        if (isDone()) {
            return _result;
        }
        // Waits only once: after a timeout or any other wakeup the code rechecks, and no result
        // then means TimeoutException. A timeout of 0 waits with no limit.
        waitForResult(timeout);
        if (isDone()) {
            return _result;
        }
        throw new TimeoutException();
    }

    public synchronized void setResult(OperationResult res) {
        // A null result is ignored, so waiters keep waiting.
        if (res == null) {
            return;
        }
        _result = res;
        wakeupAll();
    }

    Selector getPrev() {
        return _prev;
    }

    void setPrev(Selector prev) {
        _prev = prev;
    }

    Selector getNext() {
        return _next;
    }

    void setNext(Selector next) {
        _next = next;
    }

    boolean isDone() {
        return _result != null;
    }

    synchronized void waitForResult(int timeout) {
        try {
            wait(timeout);
        } catch (InterruptedException e) {
            // The interrupt is kept for the caller, who then gets a TimeoutException.
            Thread.currentThread().interrupt();
        }
    }

    synchronized void wakeup() {
        notify();
    }

    synchronized void wakeupAll() {
        notifyAll();
    }

    String convertIntoString() {
        return null;
    }

    private Selector _prev = null;
    private Selector _next = null;
    private OperationResult _result = null;
    private boolean _localOnly = false;

}
