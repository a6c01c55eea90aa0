// Stand-in for com.baidu.swan.apps.statistic.SwanAppStatsUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic;

public class SwanAppStatsUtils {

    public static boolean getLaunchType() { return false;
    }
}
