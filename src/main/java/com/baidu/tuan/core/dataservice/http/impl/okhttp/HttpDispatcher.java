/*
 * Schedules HTTP tasks under a concurrency Strategy. enqueue puts a task in a priority queue and
 * in pendingByRequest, then dispatchNext moves tasks, while the strategy allows, into
 * runningByRequest and starts them on the shared executor. finished frees a slot and pulls the
 * next task, and cancel removes a task from either stage. Both maps are keyed by the request
 * instance, so one request can have at most one running task.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.impl.BaseHttpTask;
import com.baidu.tuan.core.dataservice.mapi.Priority;
import com.baidu.tuan.core.util.DynamicPriorityBlockingQueue;
import com.baidu.tuan.core.util.Log;
import okhttp3.internal.Util;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpDispatcher implements Dispatcher {

    /**
     * Keeps 4 core threads with no upper bound. The SynchronousQueue holds nothing, so each
     * submission either reuses an idle thread or starts a new one, and idle extra threads end
     * after 60 seconds. Concurrency is limited by the strategy, not by this pool.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(4, Integer.MAX_VALUE, 60L,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), Util.threadFactory("HttpTask " + "Dispatcher", false));
    public final ConcurrentHashMap<HttpRequest, BaseHttpTask> runningByRequest = new ConcurrentHashMap<HttpRequest,
            BaseHttpTask>();
    public final ConcurrentHashMap<HttpRequest, BaseHttpTask> pendingByRequest = new ConcurrentHashMap<HttpRequest,
            BaseHttpTask>();
    /**
     * Orders tasks by ascending priority value. Tasks or requests that are null compare as equal.
     */
    public final Queue<BaseHttpTask> queue = new DynamicPriorityBlockingQueue<BaseHttpTask>(16, new Comparator<BaseHttpTask>() {
        @Override
        public int compare(BaseHttpTask baseHttpTask, BaseHttpTask baseHttpTask1) {
            if (baseHttpTask != null && baseHttpTask1 != null && baseHttpTask.request() != null && baseHttpTask1.request() != null) {
                return (int) (baseHttpTask.request().priority().value() - baseHttpTask1.request().priority().value());
            } else {
                return 0;
            }
        }
    });
    public Strategy strategy;

    public HttpDispatcher() {
        this(new DefaultStrategy());
    }

    public HttpDispatcher(Strategy strategy) {
        this.strategy = strategy != null ? strategy : new DefaultStrategy();
    }

    public final void execute(BaseHttpTask task) {
        // If the same request instance is already running, this task is only logged. By this point
        // dispatchNext has already taken it out of the queue and the pending map, so it never
        // runs.
        BaseHttpTask existTask = runningByRequest.putIfAbsent(task.request(), task);
        if (existTask == null) {
            task.executeOnExecutor(executor);
        } else {
            Log.e("http-dispatcher", "cannot exec duplicate request (same instance)");
        }
    }

    public final void dispatchNext() {
        // Called after every enqueue and finished. It polls repeatedly until the strategy refuses
        // or the queue empties.
        if (!strategy.allowExecute(this)) {
            return;
        }
        while (!queue.isEmpty()) {
            BaseHttpTask next = queue.poll();
            if (next == null) {
                continue;
            }
            if (strategy.allowExecute(this, next)) {
                pendingByRequest.remove(next.request());
                execute(next);
                //检查下并发分配状态
                if (!strategy.allowExecute(this)) {
                    return;
                }
            } else {
                // A refused head is put back and dispatching stops. Tasks behind it wait for the
                // next enqueue or finished call, even ones the strategy would allow.
                queue.offer(next);
                break;
            }
        }
    }

    @Override
    public void cancel(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean abortIfRunning) {
        BaseHttpTask runningTask = runningByRequest.get(request);
        // A task matches only when its handler is the same instance passed in. Removing the
        // running entry before cancelling makes the later finished call return false, and
        // OkHttpService.Task uses that to suppress delivery of the result.
        if (runningTask != null && runningTask.getHandler() == handler) {
            runningByRequest.remove(request, runningTask);
            runningTask.cancel(abortIfRunning);
        }
        BaseHttpTask pendingTask = pendingByRequest.get(request);
        if (pendingTask != null && pendingTask.getHandler() == handler) {
            queue.remove(pendingTask);
            pendingByRequest.remove(request, pendingTask);
        }
    }

    @Override
    public void enqueue(BaseHttpTask task) {
        queue.add(task);
        // A second task for the same request replaces the map entry, but both tasks stay in the
        // queue.
        pendingByRequest.put(task.request(), task);
        dispatchNext();
    }

    @Override
    public boolean finished(BaseHttpTask task) {
        // The task is removed only if it is still mapped to this exact task. The next task is
        // dispatched even when nothing was removed.
        boolean removed = task != null && runningByRequest.remove(task.request(), task);
        dispatchNext();
        return removed;
    }

    @Override
    public int runningTasks() {
        return runningByRequest.size();
    }

    public static class DefaultStrategy implements HttpDispatcher.Strategy {

        public int maxConcurrent;

        public DefaultStrategy() {
            this(6);
        }

        public DefaultStrategy(int concurrent) {
            // Values below 1 are raised to 1, e.g. 0 becomes 1.
            maxConcurrent = Math.max(1, concurrent);
        }

        public final int getMaxConcurrent() {
            return maxConcurrent;
        }

        @Override
        public boolean allowExecute(Dispatcher dispatcher, BaseHttpTask next) {
            return dispatcher != null && next != null && next.request() != null && dispatcher.runningTasks() < getMaxConcurrent();
        }

        @Override
        public boolean allowExecute(Dispatcher dispatcher) {
            if (dispatcher == null) {
                return false;
            }
            return dispatcher.runningTasks() < getMaxConcurrent();
        }

    }

    public static class DynamicPoolStrategy implements Strategy {

        @Override
        public boolean allowExecute(Dispatcher dispatcher, BaseHttpTask next) {
            // The limit depends on the task's priority. For example, with 3 tasks running, a
            // MEDIUM task (limit 3) is refused while a HIGH task (limit 6) may start.
            return dispatcher != null && next != null && next.request() != null && dispatcher.runningTasks() < maxConcurrentFor(next.request().priority());
        }

        public int defaultMaxConcurrent() {
            return 6;
        }

        public int maxConcurrentFor(Priority priority) {
            if (priority == null) {
                return defaultMaxConcurrent();
            }
            switch (priority) {
                case URGENT:
                    return 8;
                case HIGH:
                    return 6;
                case MEDIUM:
                    return 3;
                case LOW:
                    return 2;
                case IDLE:
                    return 1;
            }
            // Reached for any priority without a case above.
            return defaultMaxConcurrent();
        }

        @Override
        public boolean allowExecute(Dispatcher dispatcher) {
            if (dispatcher == null) {
                return false;
            }
            // The overall check ignores priority and always uses the default limit of 6.
            return dispatcher.runningTasks() < defaultMaxConcurrent();
        }
    }

}
