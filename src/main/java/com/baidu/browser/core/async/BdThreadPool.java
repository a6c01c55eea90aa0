/*
 * Runs sequences of runnables: a BdSequenceRunnable waits in pendingSequences until all its listed
 * runnables have finished, then goes to a five-thread pool. ThreadPoolHandler handles messages one
 * at a time on the "threadpool" handler thread, where it adds and removes pending sequences.
 * Message 1 adds a sequence, message 0 rechecks every pending one, and message 2 runs a BdRunnable
 * on that handler thread.
 */
package com.baidu.browser.core.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BdThreadPool {

    public static BdThreadPool instance;
    public List<BdSequenceRunnable> pendingSequences = new ArrayList<BdSequenceRunnable>();
    public ExecutorService threadPool = Executors.newFixedThreadPool(5);
    public ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public Handler handler = new ThreadPoolHandler(BdHandlerThreadFactory.getThread(
                    "threadpool").getLooper());

    public BdThreadPool() {
        new Handler(Looper.getMainLooper());
    }

    public class ThreadPoolHandler extends Handler {

        public ThreadPoolHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case 0:
                if (pendingSequences != null) {
                    // The iterator's remove drops each submitted sequence, so a later check does
                    // not submit it again.
                    Iterator<BdSequenceRunnable> it = pendingSequences.iterator();
                    while (it.hasNext()) {
                        BdSequenceRunnable sequence = it.next();
                        if (isSequenceComplete(sequence)) {
                            threadPool.submit(sequence);
                            it.remove();
                        }
                    }
                }
                break;
            case 1:
                if (msg.obj instanceof BdSequenceRunnable) {
                    pendingSequences.add((BdSequenceRunnable) msg.obj);
                }
                break;
            case 2:
                if (msg.obj instanceof BdRunnable) {
                    post((BdRunnable) msg.obj);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Creates the shared instance lazily on first call.
     */
    public static BdThreadPool getInstance() {
        if (instance == null) {
            synchronized (BdThreadPool.class) {
                if (instance == null) {
                    instance = new BdThreadPool();
                }
            }
        }
        return instance;
    }

    public void scheduleSequences() {
        // Dropping any queued recheck first folds a burst of finish events into one pass over the
        // list.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public final boolean isSequenceComplete(BdSequenceRunnable sequence) {
        if (sequence != null) {
            List<BdRunnable> runnables = sequence.getRunnables();
            if (runnables != null) {
                // For example, statuses COMPLETE and FAIL give true, while COMPLETE and RUNNING
                // give false. Null entries are skipped, and a null sequence, null list or empty
                // list counts as complete.
                for (int i = 0; i < runnables.size(); ++i) {
                    BdRunnable runnable = runnables.get(i);
                    if (runnable != null && !runnable.isFinished()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

}
