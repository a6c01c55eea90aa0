// Stand-in for com.baidu.searchbox.http.request.HttpRequest (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.callback.StatResponseCallback;

public class HttpRequest {

    public void executeStat(StatResponseCallback p0) {
    }
}
