/*
 * Carries an HTTP status code and response headers alongside the result and error kept by
 * BasicResponse, plus a journal attached after construction.
 */
package com.baidu.tuan.core.dataservice.http.impl;

import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.journal.Journal;
import com.baidu.tuan.core.dataservice.impl.BasicResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class BasicHttpResponse extends BasicResponse implements HttpResponse {

    public int statusCode;
    /**
     * Null until setJournal; BaseHttpTask fills it in when execRequest leaves it empty.
     */
    public Journal journal;
    public List<NameValuePair> headers;

    /**
     * BaseHttpTask builds error responses with status 0, null result and null headers, so
     * headers() may return null.
     */
    public BasicHttpResponse(int httpStatusCode, Object result, List<NameValuePair> headers, Object error) {
        super(result, error);
        this.statusCode = httpStatusCode;
        this.headers = headers;
    }

    @Override
    public int statusCode() {
        return statusCode;
    }

    @Override
    public List<NameValuePair> headers() {
        return headers;
    }

    @Override
    public void setJournal(Journal journal) {
        this.journal = journal;
    }

    @Override
    public Journal journal() {
        return journal;
    }
}
