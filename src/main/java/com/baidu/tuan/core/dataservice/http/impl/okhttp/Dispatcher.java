/*
 * Contract for queuing HTTP tasks, reporting their completion and cancelling them, with a
 * pluggable Strategy that decides, from the current running count, whether any task or one given
 * task may start.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.impl.BaseHttpTask;

public interface Dispatcher {

    public static interface Strategy {
        boolean allowExecute(Dispatcher dispatcher);

        boolean allowExecute(Dispatcher dispatcher, BaseHttpTask task);
    }

    public void enqueue(BaseHttpTask task);

    public boolean finished(BaseHttpTask task);

    public void cancel(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean abortIfRunning);

    public int runningTasks();
}
