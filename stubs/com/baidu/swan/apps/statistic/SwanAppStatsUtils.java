// Stand-in for com.baidu.swan.apps.statistic.SwanAppStatsUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic;

public class SwanAppStatsUtils {

    /** How the running mini-program was launched (2: by a third party); the host only launches its own, 0. */
    public static int getLaunchType() {
        return 0;
    }
}
