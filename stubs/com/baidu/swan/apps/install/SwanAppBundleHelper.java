// Stand-in for com.baidu.swan.apps.install.SwanAppBundleHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.install;

public class SwanAppBundleHelper {
    public static class ReleaseBundleHelper {
        public static java.io.File getBundleFolder(String appId, String version) {
            return new java.io.File(com.baidu.searchbox.common.runtime.AppRuntime.getAppContext().getFilesDir(), "swan_bundle/" + appId + "/" + version);
        }
    }

    public static class SwanAppLoadInfo {
    }

    /** The folder that holds every mini-program package. */
    public static java.io.File getBundleBaseDir() {
        return new java.io.File(com.baidu.searchbox.common.runtime.AppRuntime.getAppContext().getFilesDir(), "swan_bundle");
    }
}
