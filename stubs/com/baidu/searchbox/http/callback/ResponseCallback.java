// Stand-in for com.baidu.searchbox.http.callback.ResponseCallback (the searchbox HTTP runtime, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.callback;

import okhttp3.Response;

/** Turns a response into a result (parseResponse, off the main thread), then hands it on, or the failure. */
public abstract class ResponseCallback<T> {
    public abstract T parseResponse(Response response, int statusCode) throws Exception;

    public abstract void onSuccess(T result, int statusCode);

    public abstract void onFail(Exception e);
}
