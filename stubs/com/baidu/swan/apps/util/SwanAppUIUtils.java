// Stand-in for com.baidu.swan.apps.util.SwanAppUIUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.content.res.Resources;

/** The engine's size conversions, on the device's display metrics. */
public class SwanAppUIUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int px2dp(float px) {
        return (int) (pxToDp(px) + 0.5f);
    }
}
