// Stand-in for com.baidu.swan.apps.scheme.actions.route.SwanAppPageAlias (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.actions.route;

import com.baidu.swan.apps.runtime.config.SwanAppConfigData;

public class SwanAppPageAlias {

    public static String resolve(String pageUrl) { return pageUrl;
    }

    public static Object getLitePage(String path, SwanAppConfigData configData) { return null;
    }
}
