// Stand-in for com.baidu.swan.apps.component.utils.SwanAppComponentUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.utils;

public class SwanAppComponentUtils {

    public static void log(String p0, String p1) {
    }
}
