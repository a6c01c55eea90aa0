/*
 * Runs doInBackground on an executor chosen by the subclass and delivers progress, result and
 * cancellation back through one shared Handler. execute stores the arguments in the worker
 * callable and submits the FutureTask that wraps it. When the future completes, done posts a
 * message carrying the task and its data, and the handler dispatches it to finish,
 * onProgressUpdate or onCancelled. status moves from PENDING to RUNNING in execute and to FINISHED
 * only in finish, so each instance runs at most once.
 */
package com.baidu.tuan.core.util.netdiagnosis;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * Created during class initialization with the no-argument Handler constructor, so it is bound
     * to that thread's Looper, and every callback of every task runs there.
     */
    public static final NetInternalHandler internalHandler = new NetInternalHandler();
    /**
     * Written by execute on the caller's thread and by finish on the handler's thread, and read
     * from either.
     */
    public volatile Status status = Status.PENDING;

    public final NetWorkerRunnable<Params, Result> worker;
    public final FutureTask<Result> future;


    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    /**
     * Returning null makes execute return null without running anything.
     */
    public abstract ThreadPoolExecutor getExecutor();

    public AsyncTask() {
        worker = new NetWorkerRunnable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                return doInBackground(params);
            }
        };

        future = new FutureTask<Result>(worker) {
            @Override
            public void done() {
                Message message;
                Result result = null;

                try {
                    // An InterruptedException is only logged, and the task then finishes with a
                    // null result.
                    result = get();
                } catch (InterruptedException e) {
                    Log.w(getClass().getSimpleName(), e);
                } catch (ExecutionException e) {
                    // The failure from doInBackground is rethrown on the executor thread. No
                    // callback is posted.
                    throw new RuntimeException("An error " +
                            "occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // A cancelled future posts a cancel message instead of a result, so
                    // onPostExecute is not called and status stays RUNNING.
                    message = getHandler().obtainMessage(NetInternalHandler.MESSAGE_POST_CANCEL,
                            new NetAsyncTaskResult<Result>(AsyncTask.this, (Result[]) null));
                    message.sendToTarget();
                    return;
                } catch (Throwable t) {
                    throw new RuntimeException("An error " +
                            "occured while executing " +
                            "doInBackground()", t);
                }

                // The varargs constructor wraps the single result in a one-element array, which
                // the handler reads back as data[0].
                message = getHandler().obtainMessage(NetInternalHandler.MESSAGE_POST_RESULT,
                        new NetAsyncTaskResult<Result>(AsyncTask.this, result));
                message.sendToTarget();
            }
        };
    }

    public abstract Result doInBackground(Params... args);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onCancelled() {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        // Any status other than PENDING throws, so one instance cannot be executed twice.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        // Status changes before onPreExecute, so a second execute call made from inside
        // onPreExecute is rejected.
        status = Status.RUNNING;
        onPreExecute();
        // Params must be set before the future is submitted, since the worker reads them when the
        // executor calls it.
        worker.params = params;
        ThreadPoolExecutor executor = getExecutor();
        if (executor != null) {
            executor.execute(future);
        } else {
            // Status is left RUNNING here, so this instance cannot be executed later.
            return null;
        }

        return this;
    }

    /**
     * Callable from doInBackground; the values reach onProgressUpdate on the handler's thread,
     * after any messages posted earlier.
     */
    public final void publishProgress(Progress... values) {
        getHandler().obtainMessage(NetInternalHandler.MESSAGE_POST_PROGRESS,
                new NetAsyncTaskResult<Progress>(this, values)).sendToTarget();
    }


    public final boolean isCancelled() {
        return future.isCancelled();
    }

    public void finish(Result result) {
        // A cancelled task reports null to onPostExecute.
        if (isCancelled()) {
            result = null;
        }

        onPostExecute(result);
        // Set after onPostExecute, so getStatus still reports RUNNING inside that callback.
        status = Status.FINISHED;
    }

    public static NetInternalHandler getHandler() {
        return internalHandler;
    }

    public static class NetInternalHandler extends Handler {
        static final int MESSAGE_POST_RESULT = 0x1;
        static final int MESSAGE_POST_PROGRESS = 0x2;
        static final int MESSAGE_POST_CANCEL = 0x3;

        private NetInternalHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message kind carries a NetAsyncTaskResult; message codes other than the three
            // below are ignored.
            NetAsyncTaskResult result = (NetAsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                // Cancel messages carry a null data array, which is never read here.
                case MESSAGE_POST_CANCEL:
                    result.task.onCancelled();
                    break;
            }
        }
    }

    public static abstract class NetWorkerRunnable<Params, Result> implements Callable<Result> {
        /**
         * Filled by execute just before submission and passed to doInBackground.
         */
        public Params[] params;

        private NetWorkerRunnable() {
        }
    }

    public static class NetAsyncTaskResult<Data> {
        public final AsyncTask task;
        public final Data[] data;

        /**
         * data is kept as given; a cancel message passes null here.
         */
        public NetAsyncTaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}
