// Stand-in for com.baidu.swan.apps.runtime.SwanApp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.runtime;

/** The running mini-program, known by its app id. */
public class SwanApp {
    public final String appId;

    public SwanApp(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
