// Stand-in for com.baidu.swan.apps.model.ext.SwanExtInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.model.ext;

import com.baidu.swan.pms.model.PMSAppInfo;

public class SwanExtInfo {

    private static final SwanExtInfo INSTANCE = new SwanExtInfo();

    public static SwanExtInfo getInstance() {
        return INSTANCE;
    }

    /** Whether the engine's extension supports the app (none is loaded in this host). */
    public boolean isSupported(com.baidu.swan.pms.model.PMSAppInfo appInfo) {
        return false;
    }

    public boolean supportsLite(PMSAppInfo appInfo) { return false;
    }
}
