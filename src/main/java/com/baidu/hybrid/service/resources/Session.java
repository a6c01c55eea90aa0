/*
 * Holds a data-service request together with the HTTP response it received.
 */
package com.baidu.hybrid.service.resources;

import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.http.HttpResponse;

public class Session {
    public Request request;
    public HttpResponse response;

    public Session(Request request, HttpResponse response) {
        this.request  = request;
        this.response = response;
    }
}
