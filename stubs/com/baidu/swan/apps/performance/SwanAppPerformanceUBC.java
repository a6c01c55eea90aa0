// Stand-in for com.baidu.swan.apps.performance.SwanAppPerformanceUBC (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.performance;

import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;

public class SwanAppPerformanceUBC {

    public static void requireFlow(String flowName) {
    }

    public static HybridUbcFlow queryFlow(String flowName) { return null;
    }

    public static Object isT7Available() { return null;
    }

    public static void flushFlows() {
    }

    public static void recordLaunch(SwanAppLaunchInfo launchInfo, boolean p1) {
    }
}
