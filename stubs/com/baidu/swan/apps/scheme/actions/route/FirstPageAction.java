// Stand-in for com.baidu.swan.apps.scheme.actions.route.FirstPageAction (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.actions.route;

import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.lightframe.SwanAppLoadInfo;
import com.baidu.swan.apps.runtime.config.SwanAppConfigData;

public class FirstPageAction {

    public static String getFirstPageUrl(SwanAppController p0, SwanAppLaunchInfo p1, SwanAppConfigData p2) { return null;
    }

    public static void reportFirstPage(SwanAppLaunchInfo p0, SwanAppLoadInfo p1, String p2, String p3) {
    }

    public static Object getFirstPageUrl() { return null;
    }

    public static String getFirstPage(SwanAppController p0, SwanAppLaunchInfo p1, SwanAppConfigData p2) { return null;
    }
}
