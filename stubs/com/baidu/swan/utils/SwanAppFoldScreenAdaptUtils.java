// Stand-in for com.baidu.swan.utils.SwanAppFoldScreenAdaptUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.utils;

import android.app.Activity;

public class SwanAppFoldScreenAdaptUtils {

    public static boolean isFoldScreenAdaptEnabled() { return false;
    }

    public static void isFoldScreenExpanded(Activity p0) {
    }

    public static int getScreenWidth(Activity p0) { return 0;
    }

    public static Object getAdaptedWidth(int p0, int p1) { return null;
    }

    public static Object isFoldScreen() { return null;
    }

    public static boolean isFoldScreenDevice() { return false;
    }

    public static int isScreenFolded(Activity p0) { return 0;
    }

    public static Object getMenuWidth(Activity p0) { return null;
    }
}
