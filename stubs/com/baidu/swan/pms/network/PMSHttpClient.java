// Stand-in for com.baidu.swan.pms.network.PMSHttpClient (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.network;

public class PMSHttpClient {
    public static class PMSHttpClientCallback {
    }
}
