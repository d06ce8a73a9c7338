/*
 * Keeps a static pool of invalidation worker threads that take selectors from one shared queue.
 * Workers report through setBusy, which holds the class lock while it grows the pool when every
 * running worker is busy and shrinks it when more than one is idle. A worker is stopped only by
 * clearing its run flag. Arrays indexed by worker id hold each thread, its busy mark and its last
 * start or idle time. init must run before setBusy, and term undoes init.
 */
package oracle.webcache.adf.cache.invalidation;

class InvThreadPool {

    static void init(int minNum, int maxNum, SelectorQ queue)
                               throws InvalidationException {
        if (_ready) {
            return;
        }
        if (minNum<=0 || maxNum<=0 || minNum>maxNum) {
            throw new InvalidationException("InvThreadPool init: invalid arguments");
        }
        _min = minNum;
        // One slot above maxNum: init(5, 10) makes 11 slots and starts workers 0 to 4.
        _max = maxNum+1;
        _selectorQ = queue;
        _workers = new InvThread[_max];
        _busy = new boolean[_max];
        _time = new long[_max];
        // Counters of an earlier, terminated pool start again from zero.
        _busyThreads = 0;
        _runThreads = 0;
        long currTime = System.currentTimeMillis();
        int i=0;
        for (; i<_min; ++i) {
            _workers[i] = new InvThread(i);
            _time[i] = currTime;
            _runThreads++;
            _workers[i].start();
        }
        _ready = true;
    }

    static void term() {
        if (!_ready) {
            return;
        }
        int i=0;
        for (; i<_max; ++i) {
            if (_workers[i] != null) {
                _workers[i].setShouldRun(false);
            }
        }
        // Wakes workers blocked in the queue; they leave getSelector only after the queue's rest()
        // has cleared its working flag.
        _selectorQ.wakeupAll();
        for (i=0; i<_max; ++i) {
            try {
                if (_workers[i] != null) {
                    // Waits at most JOIN_TIME for each worker; a worker still running after that
                    // is left as it is.
                    _workers[i].join(JOIN_TIME);
                }
            } catch (InterruptedException ex) {
                // One less thread to worry about
            }
        }
        _ready = false;
    }

    static SelectorQ getSelectorQ() {
        return _selectorQ;
    }

    static synchronized void setBusy(int id, boolean isBusy) {
        if (isBusy) {
            _busy[id] = true;
            _busyThreads++;
            // Grows when this worker takes the last free one: with 5 running, the fifth to turn
            // busy makes 5 >= 5 and calls expand.
            if (_busyThreads >= _runThreads) {
                expand();
            }
        } else { // isIdle
            _busy[id] = false;
            _busyThreads--;
            _time[id] = System.currentTimeMillis();
            // Shrinks only above the minimum and with at least two idle: 6 running and 4 busy
            // gives 6 > 5. The worker just marked idle has a fresh time, so shrink will not pick
            // it.
            if (_runThreads > _min && _runThreads > _busyThreads+1) {
                shrink();
            }
        }
    }

    private static void expand() {
        int i=0;
        for (; i<_max; ++i) {
            // First revives a worker told to stop that has not yet left its loop, rather than
            // starting a new thread.
            if (_workers[i]!=null &&
                 !_workers[i].isShouldRun() && !_workers[i].isStop()) {
                _workers[i].setShouldRun(true);
                _time[i] = System.currentTimeMillis();
                _runThreads++;
                return;
            }
        }
        for (i=0; i<_max; ++i) {
            if (_workers[i]==null || _workers[i].isStop()) {
                _workers[i] = new InvThread(i);
                _time[i] = System.currentTimeMillis();
                _runThreads++;
                _workers[i].start();
                return;
            }
        }
   }

    private static void shrink() {
        long currTime = System.currentTimeMillis();
        for (int i=0; i<_max; ++i) {
            if (_workers[i]!=null && !_busy[i] &&
                 _workers[i].isShouldRun() && currTime-_time[i]>IDLE_TIME) {
                _workers[i].setShouldRun(false);
                _runThreads--;
                return;
            }
        }
   }

    private static int _min;
    private static int _max;
    private static boolean _ready = false;
    private static InvThread[] _workers;
    private static SelectorQ _selectorQ;
    private static boolean[] _busy;
    private static long[] _time;
    private static int _busyThreads = 0;
    private static int _runThreads = 0;

    private static final int JOIN_TIME = 2000;// ms
    private static final int IDLE_TIME = 5000;// ms
}
