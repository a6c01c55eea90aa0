package com.baidu.tuan.core.dataservice;

/** Called just before a request goes out, with the client that sends it (may be null). */
public interface RequestInterceptor<T extends Request, R extends Response> {
    void onBeforeRequest(T request, Object client);
}
