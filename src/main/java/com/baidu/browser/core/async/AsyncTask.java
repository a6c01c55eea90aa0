/*
 * Runs a background computation and delivers its result to the main thread, following a fixed
 * lifecycle. executeOnExecutor marks the task RUNNING, calls onPreExecute on the calling thread,
 * stores the params in mWorker and hands mFuture to an executor. On a worker thread, mWorker runs
 * doInBackground and posts the result through sHandler, while mFuture.done posts one only when the
 * worker never got to. sHandler then calls finish on the main thread, which picks onPostExecute or
 * onCancelled and marks the task FINISHED, so each instance runs at most once.
 */
package com.baidu.browser.core.async;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.baidu.browser.core.util.BdLog;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final String LOG_TAG = "AsyncTask";
    public static final Executor THREAD_POOL_EXECUTOR;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes scale with processors: with 4 CPUs the pool keeps 5 core threads and may grow to
     * 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    
    @TargetApi(11)
    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        public Runnable active;
        
        private SerialExecutor() {
        }
        
        public synchronized void execute(final Runnable r) {
            // Each runnable is wrapped so that finishing it starts the next queued one, even if it
            // throws.
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is running; otherwise the running wrapper's
            // finally picks this one up.
            if (active == null) {
                scheduleNext();
            }
        }
        
        public synchronized void scheduleNext() {
            // When the deque is empty, active becomes null, so the next execute call restarts the
            // chain.
            if ((active = tasks.poll()) != null) {
                try {
                    THREAD_POOL_EXECUTOR.execute(active);
                } catch(Throwable e) {
                    // If the pool refuses the runnable, for example when 128 tasks are queued and
                    // all threads are busy, it is dropped and active is cleared so later
                    // submissions can still start.
                    active = null;
                    BdLog.log("scheduleNext exception " + e);
                }
            }
        }
    }
    
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        
        public Thread newThread(Runnable r) {
            // Threads are named "AsyncTask #1", "AsyncTask #2" and so on, and the counter is
            // shared by every executor built from this factory.
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };
    
    /**
     * Bounded at 128 entries; ThreadPoolExecutor adds threads past the core size only once this
     * queue is full.
     */
    public static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);
    
    static {
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, sPoolWorkQueue,
                sThreadFactory);
    }
    
    /**
     * Both choices run tasks one at a time; below API 11 a single-thread executor is used instead
     * of SerialExecutor.
     */
    public static final Executor SERIAL_EXECUTOR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
            ? new SerialExecutor()
            : Executors.newSingleThreadExecutor(sThreadFactory);
            
    public static final Executor FIXED_THREAD_POOL = Executors.newFixedThreadPool(2, sThreadFactory);
    
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    
    /**
     * Bound to the main looper, so finish and onProgressUpdate run on the main thread.
     */
    public static final InternalHandler sHandler = new InternalHandler(Looper
            .getMainLooper());
            
    /**
     * execute uses this executor; it is volatile so a replacement set on one thread is seen by
     * others.
     */
    public static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;
    
    public final WorkerRunnable<Params, Result> mWorker;
    public final FutureTask<Result> mFuture;
    
    public volatile Status mStatus = Status.PENDING;
    
    public final AtomicBoolean mCancelled = new AtomicBoolean();
    public final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    
    public static class InternalHandler extends Handler {
        @SuppressWarnings({"unchecked"})
        public InternalHandler(Looper looper) {
            super(looper);
        }
        
        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult)msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    // Progress messages pass the whole data array as the varargs values.
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }
    
    public AsyncTask() {
        mWorker = new WorkerRunnable<Params, Result>() {
            public Result call() throws Exception {
                // Set before doInBackground so that mFuture.done, seeing it true, does not post a
                // second result.
                mTaskInvoked.set(true);
                
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // postResult both queues the result for the main thread and returns it, so the
                // future also stores it.
                return postResult(doInBackground(mParams));
            }
        };
        
        mFuture = new FutureTask<Result>(mWorker) {
        
            @Override
            public void done() {
                try {
                    // done runs however the future ends; if the worker already posted, the value
                    // from get is skipped here.
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    Log.w(LOG_TAG, e);
                } catch (ExecutionException e) {
                    Log.w(LOG_TAG, e);
                    // doInBackground threw, and mTaskInvoked is already true, so postResult is
                    // called directly with null to let finish still run.
                    postResult(null);
                } catch (CancellationException e) {
                    // A cancelled future posts null only if the worker never started; otherwise
                    // posting is left to the worker.
                    postResultIfNotInvoked(null);
                } catch (Throwable t) {
                    Log.w(LOG_TAG, t);
                }
            }
        };
    }
    
    @WorkerThread
    public abstract Result doInBackground(Params... params);
    
    @MainThread
    public void onPreExecute() {
    }
    
    @MainThread
    public void onPostExecute(Result result) {
    }
    
    @MainThread
    public void onProgressUpdate(Progress... values) {
    }
    
    /**
     * By default this forwards to onCancelledNoArg, so subclasses may override either form.
     */
    @MainThread
    public void onCancelled(Result result) {
        onCancelledNoArg();
    }
    
    @MainThread
    public void onCancelledNoArg() {
    
    }
    
    public final boolean isCancelled() {
        return mCancelled.get();
    }
    
    @MainThread
    public final AsyncTask<Params, Progress, Result> execute(
            Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }
    
    @MainThread
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(
            Executor exec, Params... params) {
        // Enforces the once-only rule: a RUNNING or FINISHED task throws, so an instance cannot be
        // reused.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }
        
        // Marked RUNNING before onPreExecute, so a nested execute call from onPreExecute already
        // throws.
        mStatus = Status.RUNNING;
        
        onPreExecute();
        
        // Params must be stored before the future is queued, since the worker thread reads them in
        // call.
        mWorker.mParams = params;
        try {
            exec.execute(mFuture);
        } catch (Exception e) {
            BdLog.log("executeOnExecutor exception " + e);
        }
        return this;
    }
    
    /**
     * Called on the main thread by sHandler; callback exceptions are logged, and the task is
     * marked FINISHED in every case.
     */
    public final void finish(Result result) {
        try {
            if (isCancelled()) {
                onCancelled(result);
            } else {
                onPostExecute(result);
            }
        } catch (Throwable t) {
            Log.w(LOG_TAG, t);
        }
        mStatus = Status.FINISHED;
    }
    
    public final Result postResult(Result result) {
        sHandler.obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult<Result>(this, result)).sendToTarget();
        return result;
    }
    
    public final void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }
    
    public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        public Params[] mParams;

        private WorkerRunnable() {
        }
    }
    
    @SuppressWarnings({"RawUseOfParameterizedType"})
    public static class AsyncTaskResult<Data> {
        public final AsyncTask task;
        public final Data[] data;
        
        public AsyncTaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
    
    public static enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link AsyncTask#onPostExecute} has finished.
         */
        FINISHED,
    }
}
