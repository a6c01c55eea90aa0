// Stand-in for com.baidu.swan.apps.performance.data.SwanApiCostOpt (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.performance.data;

public class SwanApiCostOpt {

    public static boolean isEnabled() { return false;
    }
}
