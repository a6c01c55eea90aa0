// Stand-in for com.baidu.swan.apps.swancore.SwanAppSwanCoreManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.swancore;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.File;

public class SwanAppSwanCoreManager {
    /** Where the engine's JS core of a frame type (0: apps, 1: games) is unpacked. */
    public static File getSwanCoreBaseDir(int frameType) {
        return new File(AppRuntime.getAppContext().getFilesDir(), "swan_core/" + frameType);
    }
}
