/*
 * Holds a request's result and error as public fields, handed back unchanged by the Response
 * accessors.
 */
package com.baidu.tuan.core.dataservice.impl;

import com.baidu.tuan.core.dataservice.Response;

public class BasicResponse implements Response {

    public Object error;
    public Object result;

    public BasicResponse(Object result, Object error) {
        this.result = result;
        this.error = error;
    }

    @Override
    public Object error() {
        return error;
    }

    @Override
    public Object result() {
        return result;
    }
}
