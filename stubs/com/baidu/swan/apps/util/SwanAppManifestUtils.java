// Stand-in for com.baidu.swan.apps.util.SwanAppManifestUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.content.Context;

public class SwanAppManifestUtils {

    public static boolean a(Context context, String permission) { return false;
    }
}
