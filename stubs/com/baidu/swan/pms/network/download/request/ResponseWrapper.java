// Stand-in for com.baidu.swan.pms.network.download.request.ResponseWrapper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.network.download.request;

public class ResponseWrapper {

    public int code() { return 0;
    }

    public ResponseBodyWrapper body() { return null;
    }
}
