// Stand-in for com.baidu.swan.pms.network.download.request.PMSGetRequestManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.network.download.request;

public class PMSGetRequestManager {

    public static ResponseWrapper get(String url, int method) { return null;
    }

}
