package com.baidu.tuan.core.dataservice.http;

import com.baidu.tuan.core.dataservice.RequestHandler;

/** Callbacks of an http request. */
public interface HttpRequestHandler extends RequestHandler<HttpRequest, HttpResponse> {
}
