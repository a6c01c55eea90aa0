// Stand-in for com.baidu.searchbox.http.callback.StatResponseCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.callback;

public class StatResponseCallback {
}
