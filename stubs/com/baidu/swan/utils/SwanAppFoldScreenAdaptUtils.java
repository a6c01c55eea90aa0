// Stand-in for com.baidu.swan.utils.SwanAppFoldScreenAdaptUtils (the mini-program engine, not in the tree): only the members the tree uses.
// The host device here is a plain phone: never a fold screen, so no fold adaptation applies.
package com.baidu.swan.utils;

import android.app.Activity;

public class SwanAppFoldScreenAdaptUtils {

    public static boolean isFoldScreenAdaptEnabled() {
        return false;
    }

    public static boolean isFoldScreenExpanded(Activity activity) {
        return false;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The width a page gets on an unfolded screen: here the screen's own width. */
    public static int getAdaptedWidth(int screenWidth, int screenHeight) {
        return screenWidth;
    }

    public static boolean isFoldScreen() {
        return false;
    }

    public static boolean isFoldScreenDevice() {
        return false;
    }

    public static boolean isScreenFolded(Activity activity) {
        return false;
    }

    public static float getMenuWidth(Activity activity) {
        return getScreenWidth(activity);
    }
}
