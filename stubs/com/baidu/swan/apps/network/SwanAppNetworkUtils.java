// Stand-in for com.baidu.swan.apps.network.SwanAppNetworkUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.network;

public class SwanAppNetworkUtils {

    public static void release(Object okHttpClient, String cookie) {
    }
}
