/*
 * First-in, first-out queue of selectors, linked through the selectors' own prev and next fields.
 * Every method locks the queue. getSelector blocks workers until a selector arrives, and returns
 * null once rest() has cleared the working flag and the workers are woken.
 */
package oracle.webcache.adf.cache.invalidation;

class SelectorQ {


    synchronized Selector dequeue() {
        if (_head == null) {
            return null;
        }
        Selector ret = _head;
        _head = _head.getNext();
        if (_head != null) {
            _head.setPrev(null);
        }
        --_count;
        return ret;
    }

    synchronized void enqueue(Selector req) {
        if (_head == null) {
            _head = req;
            _head.setPrev(null);
        } else {
            _tail.setNext(req);
            req.setPrev(_tail);
        }
        req.setNext(null);
        _tail = req;
        ++_count;
        // Wakes one waiting worker for each queued selector.
        wakeup();
    }

    synchronized Selector getSelector() throws InterruptedException {
        // The loop rechecks after every wake, since notifyAll or a spurious wakeup may find the
        // queue empty.
        while (_working) {
            Selector ret = dequeue();
            if (ret != null) {
                return ret;
            }
            waitForWork();
        }
        return null;
    }

    synchronized void putSelector(Selector req) {
        enqueue(req);
    }

    synchronized void waitForWork() throws InterruptedException {
        wait();
    }

    synchronized void wakeup() {
        notify();
    }

    synchronized void wakeupAll() {
        notifyAll();
    }

    synchronized void rest() {
        _working = false;
    }


    private Selector _head = null;
    private Selector _tail = null;
    private int _count = 0;
    private boolean _working = true;
}
