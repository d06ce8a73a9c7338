package oracle.webcache.adf.cache.invalidation;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.util.Import;
import oracle.webcache.adf.util.Util;

/**
 * Daemon worker that takes selectors from the pool's queue and hands each to the invalidation
 * agent. It keeps going until told to stop or until the queue is put to rest.
 */
class InvThread extends Thread {


    InvThread(int id) {
        super(_invWorkerGrp, "INV-Worker-"+id);
        _id = id;
        setDaemon(true);
    }

    void setShouldRun(boolean val) {
        _shouldRun = val;
    }

    boolean isShouldRun() {
        return _shouldRun;
    }

    boolean isStop() {
        return _stop;
    }

    /**
     * _shouldRun is read only at the top of the loop. A thread told to stop while waiting still
     * processes the next selector it gets before exiting, and until then expand() can revive it.
     */
    public void run() {
        Selector req = null;
        while (_shouldRun) {
            try {
                req = InvThreadPool.getSelectorQ().getSelector();
            } catch (Exception ex) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00400", new Object[]{ex, new Integer(_id)});
                }
                req = null;
            }
            // Check again that it's still OK to run. getSelector might have
            // exited because that's what we wanted.
            if (req == null) {
                break;
            }
            // Marking busy around process() is what lets the pool grow or shrink; see
            // InvThreadPool.setBusy.
            InvThreadPool.setBusy(_id, true);
            // A selector that fails is logged; the worker stays in the pool for the next one.
            try {
                process(req);
            } catch (RuntimeException ex) {
                if (_log.isLoggable(_TRACE)) {
                    _log.log(_TRACE, "WXE-00402");
                }
            }
            InvThreadPool.setBusy(_id, false);
        }
        // Marks the slot reusable by InvThreadPool.expand().
        _stop = true;
    }

    private void process(Selector req) {
        Import.getInvalidationAgentInstance().invalidate(req);
   }

    private static final String _invWorkerGrpName = "INV-Thread-Group";
    private static ThreadGroup _invWorkerGrp;
    static {
        // Make sure that there are no more threads in the INV-Thread-Group
        // namespace.
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        // Climb to the root group so the recursive enumerate below sees every group in the VM.
        while (root.getParent() != null) {
            root = root.getParent();
        }
        int grpCount = root.activeGroupCount();
        ThreadGroup[] grps = new ThreadGroup[grpCount];
        root.enumerate(grps, true);
        for (int i=0; i<grpCount; ++i) {
            if (grps[i].getName().equals(_invWorkerGrpName)) {
                int thdCount = grps[i].activeCount();
                Thread[] thds = new Thread[thdCount];
                grps[i].enumerate(thds, false); // get only the threads in this
                                                // group
                for (int j=0; j<thdCount; ++j) {
                    // The interrupt wakes a worker blocked in SelectorQ's wait. join has no
                    // timeout, so this waits until each thread ends.
                    try {
                        thds[j].interrupt();
                        thds[j].join();
                    } catch (Exception e) {
                        // One less thread to worry about
                    }
                }
                // Removes the old group so only the new one carries the name.
                grps[i].destroy();
            }
        }
        _invWorkerGrp = new ThreadGroup(_invWorkerGrpName);
    }

    private int _id;
    private volatile boolean _shouldRun = true;
    private volatile boolean _stop = false;

    private static final Level _TRACE = Level.FINE;
    private static Logger _log = Util.getLogger();
}
