/*
 * Batches page transactions and runs them on the main thread, so several commits made close
 * together are applied in one pass. enqueue may be called from any thread and posts one flush per
 * batch. flushTransactions keeps draining until the queue is empty.
 */
package com.baidu.swan.apps.embed.page;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.UiThread;

import java.util.ArrayList;

public class SwanPageTransactExecutor {
    private Handler handler;

    private Runnable flushTask;

    private ArrayList<SwanPageTransaction> pendingTransactions;

    private SwanPageTransaction[] runningTransactions;

    private boolean running;

    public SwanPageTransactExecutor() {
        handler = new Handler(Looper.getMainLooper());
        flushTask = new Runnable() {
            @Override
            public void run() {
                flushTransactions();
            }
        };
    }

    public synchronized void enqueue(SwanPageTransaction transaction) {
        if (transaction == null) {
            return;
        }
        if (pendingTransactions == null) {
            pendingTransactions = new ArrayList<>();
        }
        pendingTransactions.add(transaction);
        // Only the first transaction of a batch posts the flush; later ones are picked up by the
        // same flush.
        if (pendingTransactions.size() == 1) {
            handler.removeCallbacks(flushTask);
            handler.post(flushTask);
        }
    }

    @UiThread
    public boolean flushTransactions() {
        // A transaction that commits synchronously during a flush lands here and gets false; it
        // stays queued, and the outer loop picks it up.
        if (running) {
            return false;
        }
        // Set to true once any batch has run, and returned when the queue is found empty.
        boolean result = false;
        while (true) {
            int size;
            synchronized (this) {
                if (pendingTransactions == null || pendingTransactions.size() == 0) {
                    return result;
                }
                size = pendingTransactions.size();
                // The array is reused, and grows only when a batch is larger than any before.
                if (runningTransactions == null
                        || runningTransactions.length < size) {
                    runningTransactions = new SwanPageTransaction[size];
                }
                pendingTransactions.toArray(runningTransactions);
                pendingTransactions.clear();
                // Transactions run outside the lock so other threads can keep enqueueing; the loop
                // then collects what they added.
                handler.removeCallbacks(flushTask);
            }
            running = true;
            for (int i = 0; i < size; i++) {
                runningTransactions[i].run();
                // Cleared so the reused array does not keep finished transactions alive.
                runningTransactions[i] = null;
            }
            running = false;
            result = true;
        }
    }
}
