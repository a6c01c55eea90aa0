// Stand-in for com.baidu.swan.apps.util.SwanAppThreadUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

public class SwanAppThreadUtils {

    public static void postOnBackground(Runnable task, String name, int p2) {
    }
}
