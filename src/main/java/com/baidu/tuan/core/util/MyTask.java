package com.baidu.tuan.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * AsyncTask enables proper and easy use of the UI thread. This class allows to
 * perform background operations and publish results on the UI thread without
 * having to manipulate threads and/or handlers.
 * <p>
 * An asynchronous task is defined by a computation that runs on a background
 * thread and whose result is published on the UI thread. An asynchronous task
 * is defined by 3 generic types, called <code>Params</code>,
 * <code>Progress</code> and <code>Result</code>, and 4 steps, called
 * <code>onPreExecute</code>, <code>doInBackground</code>,
 * <code>onProgressUpdate</code> and <code>onPostExecute</code>.
 * </p>
 * 
 * @see Handler
 */
public abstract class MyTask<Params, Progress, Result> {
    /**
     * Indicates the current status of the task. Each status will be set only
     * once during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link MyTask#onPostExecute} has finished.
         */
        FINISHED,
    }

    // ///////////////////////////////////////////////////////////////////////
    // Internal members

    public static final AtomicLong taskIdCounter = new AtomicLong(0);

    /**
     * One shared handler on the main looper, so finish() and onProgressUpdate() always run on the
     * main thread, whatever thread created the task.
     */
    public static final InternalHandler handler = new InternalHandler();

    public final WorkerRunnable<Params, Result> worker;

    public final FutureTask<Result> future;

    public final AtomicBoolean invoked = new AtomicBoolean();
    public final long id;

    public volatile Status status = Status.PENDING;

    /**
     * Creates a new asynchronous task.
     * 
     */
    public MyTask() {
        // Ids increase in creation order, and the future uses the id as its priority.
        this.id = taskIdCounter.getAndIncrement();
        this.worker = new WorkerRunnable<Params, Result>() {
            public Result call() throws Exception {
                // Set before doInBackground runs, so done() knows call() will post the result
                // itself. Without it the result would be posted twice.
                invoked.set(true);
                // Posts the result even if the task was cancelled while running. finish() then
                // routes it to onCancelledResult.
                return postResult(doInBackground(params));
            }
        };

        this.future = new ComparableFutureTask<Result>(this.worker) {
            @Override
            public long getPriority() {
                return MyTask.this.priority();
            }

            @Override
            public void done() {
                try {
                    // done() runs once the future completes, normally, by exception or by cancel.
                    // get() does not block here.
                    Result result = get();
                    forwardPostResult(result);
                } catch (InterruptedException e) {
                    // Interruption is ignored
                } catch (ExecutionException e) {
                    // A failure in doInBackground is rethrown on the executor thread, and no
                    // result is posted, so finish() never runs.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // Cancelled before call() started: a null result is posted so
                    // onCancelledResult still runs on the main thread.
                    forwardPostResult(null);
                } catch (Throwable t) {
                    throw new RuntimeException("An error occured while executing doInBackground()", t);
                }
            }
        };
    }

    /**
     * Returns the current status of this task.
     * 
     * @return The current status.
     */
    public final Status getStatus() {
        return status;
    }

    public long priority() {
        return this.id;
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #executeOnExecutor} by the
     * caller of this task.
     * <p>
     * This method can call {@link #publishProgress} to publish updates on the
     * UI thread.
     * 
     * @param params
     *            The parameters of the task.
     * 
     * @return A result, defined by the subclass of this task.
     * 
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    public abstract Result doInBackground(Params... params);

    /**
     * Runs before {@link #doInBackground}, on the thread that calls
     * {@link #executeOnExecutor}.
     * 
     * @see #onPostExecute
     * @see #doInBackground
     */
    public void onPreExecute() {
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}. The specified result
     * is the value returned by {@link #doInBackground}.
     * <p>
     * This method won't be invoked if the task was cancelled.
     * </p>
     * 
     * @param result
     *            The result of the operation computed by {@link #doInBackground}
     * 
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelledResult(Object)
     */
    @SuppressWarnings({ "UnusedDeclaration" })
    public void onPostExecute(Result result) {
    }

    /**
     * Runs on the UI thread after {@link #publishProgress} is invoked. The
     * specified values are the values passed to {@link #publishProgress}.
     * 
     * @param values
     *            The values indicating progress.
     * 
     * @see #publishProgress
     * @see #doInBackground
     */
    public void onProgressUpdate(Progress... values) {
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #cancel(boolean)} is invoked and
     * {@link #doInBackground(Object[])} has finished.
     * </p>
     * <p>
     * The default implementation simply invokes {@link #onCancelled()} and
     * ignores the result. If you write your own implementation, do not call
     * <code>super.onCancelledResult(result)</code>.
     * </p>
     * 
     * @param result
     *            The result, if any, computed in
     *            {@link #doInBackground(Object[])}, can be null
     * 
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    public void onCancelledResult(Result result) {
        onCancelled();
    }

    /**
     * <p>
     * Applications should preferably override {@link #onCancelledResult(Object)}
     * . This method is invoked by the default implementation of
     * {@link #onCancelledResult(Object)}.
     * </p>
     * 
     * <p>
     * Runs on the UI thread after {@link #cancel(boolean)} is invoked and
     * {@link #doInBackground(Object[])} has finished.
     * </p>
     * 
     * @see #onCancelledResult(Object)
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    public void onCancelled() {
    }

    /**
     * Returns <tt>true</tt> if this task was cancelled before it completed
     * normally.
     * 
     * @return <tt>true</tt> if task was cancelled before it completed
     * 
     * @see #cancel(boolean)
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * <p>
     * Attempts to cancel execution of this task. This attempt will fail if the
     * task has already completed, already been cancelled, or could not be
     * cancelled for some other reason. If successful, and this task has not
     * started when <tt>cancel</tt> is called, this task should never run. If
     * the task has already started, then the <tt>mayInterruptIfRunning</tt>
     * parameter determines whether the thread executing this task should be
     * interrupted in an attempt to stop the task.
     * </p>
     * 
     * <p>
     * Calling this method will result in {@link #onCancelledResult(Object)} being
     * invoked on the UI thread after {@link #doInBackground(Object[])} returns.
     * Calling this method guarantees that {@link #onPostExecute(Object)} is
     * never invoked. After invoking this method, you should check the value
     * returned by {@link #isCancelled()} periodically from
     * {@link #doInBackground(Object[])} to finish the task as early as possible.
     * </p>
     * 
     * @param mayInterruptIfRunning
     *            <tt>true</tt> if the thread executing this task should be
     *            interrupted; otherwise, in-progress tasks are allowed to
     *            complete.
     * 
     * @return <tt>false</tt> if the task could not be cancelled, typically
     *         because it has already completed normally; <tt>true</tt>
     *         otherwise
     * 
     * @see #isCancelled()
     * @see #onCancelledResult(Object)
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Waits if necessary for the computation to complete, and then retrieves
     * its result.
     * 
     * @return The computed result.
     * 
     * @throws java.util.concurrent.CancellationException
     *             If the computation was cancelled.
     * @throws java.util.concurrent.ExecutionException
     *             If the computation threw an exception.
     * @throws InterruptedException
     *             If the current thread was interrupted while waiting.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    /**
     * Waits if necessary for at most the given time for the computation to
     * complete, and then retrieves its result, if available.
     * 
     * @param timeout
     *            The maximum time to wait.
     * @param unit
     *            The time unit of the timeout argument.
     * 
     * @return The computed result.
     * 
     * @throws java.util.concurrent.CancellationException
     *             If the computation was cancelled.
     * @throws java.util.concurrent.ExecutionException
     *             If the computation threw an exception.
     * @throws InterruptedException
     *             If the current thread was interrupted while waiting.
     * @throws java.util.concurrent.TimeoutException
     *             If the wait timed out.
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
            TimeoutException {
        return future.get(timeout, unit);
    }

    /**
     * Executes the task with the specified parameters on the given executor.
     * The task returns itself (this) so that the caller can keep a reference to it.
     * <p>
     * This method <b>must not</b> be invoked on the worker thread.
     * </p>
     * 
     * @param params
     *            The parameters of the task.
     * 
     * @return This instance of MyTask.
     */
    public final MyTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // A task runs at most once. A second call throws, whether the task is running or finished.
        if (status != Status.PENDING) {
            switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task has already been executed (a task can be executed only once)");
            }
        }

        status = Status.RUNNING;

        // Runs synchronously on the calling thread before the task is submitted.
        onPreExecute();

        // Set before execute(). Actions before submitting to an Executor happen-before the task
        // runs, so call() sees these params.
        worker.params = params;
        executor.execute(future);

        return this;
    }

    public final Result postResult(Result result) {
        // what 1 carries the result. It is wrapped as a one-element array because Result is not an
        // array type, so data[0] exists even for null.
        Message message = handler.obtainMessage(1, new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        // Returned so call() hands the same value to the future.
        return result;
    }

    public final void forwardPostResult(Result result) {
        // Only posts when call() never started. Otherwise call() has already posted.
        if (!invoked.get()) {
            postResult(result);
        }
    }

    /**
     * Runs on the main thread. Status becomes FINISHED only after the callback returns.
     */
    public final void finish(Result result) {
        if (isCancelled()) {
            onCancelledResult(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    /**
     * This method can be invoked from {@link #doInBackground} to publish
     * updates on the UI thread while the background computation is still
     * running. Each call to this method will trigger the execution of
     * {@link #onProgressUpdate} on the UI thread.
     * 
     * {@link #onProgressUpdate} will not be called if the task has been
     * cancelled.
     * 
     * @param values
     *            The progress values to update the UI with.
     * 
     * @see #onProgressUpdate
     * @see #doInBackground
     */
    public final void publishProgress(Progress... values) {
        // Cancellation is checked only when the update is posted. An update already queued is
        // still delivered.
        if (!isCancelled()) {
            // what 2 carries the values array itself as data.
            handler.obtainMessage(2, new AsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    public static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({ "unchecked" })
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult<?> result = (AsyncTaskResult<?>) msg.obj;
            // Any other what value is ignored.
            switch (msg.what) {
            case 1:
                // There is only one result
                result.task.finish(result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
            }
        }
    }

    public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        public Params[] params;

        /**
         * Private, but the anonymous subclass in MyTask can still use it as a nested-class member.
         */
        private WorkerRunnable() {
        }
    }

    @SuppressWarnings({ "RawUseOfParameterizedType" })
    public static class AsyncTaskResult<Data> {
        public final MyTask task;
        public final Data[] data;

        public AsyncTaskResult(MyTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}
