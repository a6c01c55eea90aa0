/*
 * Holds the scheduler's Future together with its PollingRunnable, so PollingManager can cancel
 * both and reach the runnable's pause flags by tag.
 */
package com.example.pollingmanager.thread;

import java.io.Serializable;
import java.util.concurrent.Future;

public class TaskBean implements Serializable {
    private Future future;
    private PollingRunnable runnable;

    public Future getFuture() {
        return future;
    }

    public PollingRunnable getRunnable() {
        return runnable;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setRunnable(PollingRunnable runnable) {
        this.runnable = runnable;
    }
}
