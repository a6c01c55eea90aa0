// Stand-in for com.baidu.swan.apps.swancore.SwanAppSwanCoreManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.swancore;

public class SwanAppSwanCoreManager {

    public static Object getSwanCoreBaseDir(int p0) { return null;
    }
}
