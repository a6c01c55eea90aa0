// Stand-in for com.baidu.searchbox.http.callback.StatResponseCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.callback;

import com.baidu.searchbox.http.statistics.NetworkStatRecord;
import okhttp3.Response;

/** A request's callback: parseResponse turns the response into the result that onSuccess gets. */
public abstract class StatResponseCallback {
    public void onFail(Exception e) {
    }

    public Object parseResponse(Response response, int statusCode, NetworkStatRecord netRecord) { return null;
    }

    public void onSuccess(Object responseDTO, int statusCode) {
    }

}
