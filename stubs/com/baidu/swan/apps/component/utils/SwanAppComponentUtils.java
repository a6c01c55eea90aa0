// Stand-in for com.baidu.swan.apps.component.utils.SwanAppComponentUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.utils;

import android.util.Log;

public class SwanAppComponentUtils {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
