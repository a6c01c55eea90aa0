// Stand-in for com.baidu.swan.apps.process.SwanAppProcessInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.process;

public class SwanAppProcessInfo {

    public static void isSwanAppProcess(Object processName) {
    }
}
