// Stand-in for com.baidu.swan.pms.network.PmsHttp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.network;

public class PmsHttp {
    public static class PmsHttpCallback {
    }
}
