// Stand-in for com.baidu.searchbox.http.request.HttpRequestBuilder (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.request;

public class HttpRequestBuilder {

    public Object enableStat(boolean p0) { return null;
    }

    public void setHeader(String p0, Object p1) {
    }
}
