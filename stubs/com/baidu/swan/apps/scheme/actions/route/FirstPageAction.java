// Stand-in for com.baidu.swan.apps.scheme.actions.route.FirstPageAction (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.actions.route;

import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.lightframe.SwanAppLoadInfo;
import com.baidu.swan.apps.runtime.config.SwanAppConfigData;

/**
 * Every method ignores its arguments: the lookups return null and reportFirstPage does nothing.
 */
public class FirstPageAction {

    public static String getFirstPageUrl(SwanAppController controller, SwanAppLaunchInfo launchInfo, SwanAppConfigData configData) { return null;
    }

    public static void reportFirstPage(SwanAppLaunchInfo launchInfo, SwanAppLoadInfo loadInfo, String p2, String url) {
    }

    public static Object getFirstPageUrl() { return null;
    }

    public static String getFirstPage(SwanAppController controller, SwanAppLaunchInfo launchInfo, SwanAppConfigData configData) { return null;
    }
}
