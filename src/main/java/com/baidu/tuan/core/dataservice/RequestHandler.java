package com.baidu.tuan.core.dataservice;

/** Callbacks of a request run by a {@link DataService}. */
public interface RequestHandler<T extends Request, R extends Response> {
    void onRequestStart(T request);

    void onRequestProgress(T request, int count, int total);

    void onRequestFinish(T request, R response);

    void onRequestFailed(T request, R response);
}
