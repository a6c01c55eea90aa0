/*
 * Adds an exec that also takes a request interceptor, access to the shared network-state helper,
 * and close, which stops the service's pending work.
 */
package com.baidu.tuan.core.dataservice.http;

import com.baidu.tuan.core.dataservice.DataService;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;

/** Runs http requests. */
public interface HttpService extends DataService<HttpRequest, HttpResponse> {
    void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler,
              RequestInterceptor<HttpRequest, HttpResponse> interceptor);

    NetworkInfoHelper networkInfo();

    void close();
}
