package com.baidu.tuan.core.dataservice;

/** A service that runs requests, asynchronously with a handler or synchronously. */
public interface DataService<T extends Request, R extends Response> {
    void exec(T request, RequestHandler<T, R> handler);

    R execSync(T request);

    void abort(T request, RequestHandler<T, R> handler, boolean abortIfRunning);
}
