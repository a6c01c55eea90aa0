// Stand-in for com.baidu.swan.apps.statistic.SwanAppUBCStatistic (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic;

import com.baidu.swan.apps.statistic.event.SwanAppMonitorEvent;
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;
import com.baidu.swan.apps.statistic.event.SwanAppUBCEvent;

public class SwanAppUBCStatistic {

    public static void onEvent(String p0, SwanAppMonitorEvent p1) {
    }

    public static Object getFrameTypeName(int p0) { return null;
    }

    public static void onEvent(SwanAppUBCEvent p0) {
    }

    public static void t(String p0, SwanAppUBCBaseEvent p1) {
    }

    public static Object getUbcFrom(Object p0) { return null;
    }

    public static Object buildExtInfo(Object p0) { return null;
    }
}
