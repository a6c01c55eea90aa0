// Stand-in for com.baidu.searchbox.http.callback.ResponseCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.callback;

public abstract class ResponseCallback<T> {
}
