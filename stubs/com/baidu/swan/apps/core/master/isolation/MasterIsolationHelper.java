// Stand-in for com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.master.isolation;

/** Whether an API call must be refused while the app is only preloaded (none is, in this host). */
public class MasterIsolationHelper {
    public static boolean a(String containerId, String apiName) {
        return false;
    }
}
