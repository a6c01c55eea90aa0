package com.baidu.crm.utils;

import android.content.res.Resources;

/**
 * Height of the system navigation bar, read from the system resources.
 */
public class NavigationUtils {

    /**
     * True while the navigation bar is hidden; then no padding is added for it.
     */
    public static boolean navigationBarHidden;

    /**
     * 0 when the system names no navigation bar height.
     */
    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
