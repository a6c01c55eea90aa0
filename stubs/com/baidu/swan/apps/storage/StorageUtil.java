// Stand-in for com.baidu.swan.apps.storage.StorageUtil (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.storage;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.File;

/** Where an app's temporary files live, and their "bdfile://tmp/" scheme form. */
public class StorageUtil {
    public static String getTempPath(String appId) {
        File dir = new File(AppRuntime.getAppContext().getCacheDir(), "swan_tmp/" + appId);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String toSchemePath(String path, String appId) {
        String tmp = getTempPath(appId);
        return path != null && path.startsWith(tmp) ? "bdfile://tmp" + path.substring(tmp.length()) : path;
    }
}
