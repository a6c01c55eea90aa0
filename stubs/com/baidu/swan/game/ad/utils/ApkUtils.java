// Stand-in for com.baidu.swan.game.ad.utils.ApkUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.utils;

import android.content.Context;

public class ApkUtils {

    public static boolean isAppInstalled(Context context, String packageName) { return false;
    }

    public static void installApk(Object path, boolean p1) {
    }
}
