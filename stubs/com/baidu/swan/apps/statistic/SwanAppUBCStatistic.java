// Stand-in for com.baidu.swan.apps.statistic.SwanAppUBCStatistic (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic;

import com.baidu.swan.apps.statistic.event.SwanAppMonitorEvent;
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;
import com.baidu.swan.apps.statistic.event.SwanAppUBCEvent;

public class SwanAppUBCStatistic {

    public static void onEvent(String ubcId, SwanAppMonitorEvent event) {
    }

    public static Object getFrameTypeName(int frameType) { return null;
    }

    public static void onEvent(SwanAppUBCEvent event) {
    }

    public static void t(String ubcId, SwanAppUBCBaseEvent event) {
    }

    public static Object getUbcFrom(Object appFrameType) { return null;
    }

    public static Object buildExtInfo(Object ubcExtInfo) { return null;
    }
}
