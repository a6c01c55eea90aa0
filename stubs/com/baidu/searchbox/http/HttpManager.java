// Stand-in for com.baidu.searchbox.http.HttpManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http;

public class HttpManager {
}
