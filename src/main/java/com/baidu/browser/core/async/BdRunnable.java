/*
 * Runnable that tracks its own status and reports its lifecycle to an optional callback. run calls
 * onStart, marks RUNNING, runs doWork, then ends in onComplete, onException or onError. Each
 * ending sets a finished status and asks the shared BdThreadPool to recheck the sequences waiting
 * on runnables.
 */
package com.baidu.browser.core.async;

public abstract class BdRunnable implements Runnable, IRunnableCallback {
    public IRunnableCallback callback;
    public STATUS status = STATUS.INITED;

    public enum STATUS {
        INITED, QUEUED, RUNNING, FAIL, COMPLETE,
    };

    @Override
    public void onException(Exception e) {
        status = STATUS.FAIL;
        if (callback != null) {
            callback.onException(e);
        }
        BdThreadPool.getInstance().scheduleSequences();
    }

    @Override
    public void onError(Error e) {
        status = STATUS.FAIL;
        if (callback != null) {
            callback.onError(e);
        }
        BdThreadPool.getInstance().scheduleSequences();
    }

    public boolean isFinished() {
        // Both COMPLETE and FAIL count as finished when sequences are checked.
        return status == STATUS.COMPLETE || status == STATUS.FAIL;
    }

    @Override
    public void onComplete() {
        status = STATUS.COMPLETE;
        if (callback != null) {
            callback.onComplete();
        }
        BdThreadPool.getInstance().scheduleSequences();
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public final void run() {
        try {
            onStart();
            status = STATUS.RUNNING;
            doWork();
            // An Exception thrown by the callback's onComplete is also caught below, so status
            // turns FAIL and sequences are rescheduled again.
            onComplete();
        } catch (Exception e) {
            onException(e);
        } catch (Error e) {
            onError(e);
        }
    }

    public abstract void doWork();
}
