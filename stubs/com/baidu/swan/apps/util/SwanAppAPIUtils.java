// Stand-in for com.baidu.swan.apps.util.SwanAppAPIUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

public class SwanAppAPIUtils {

    public static boolean needsTextPadding() { return false;
    }

    public static boolean needsTextPaddingCompat() { return false;
    }
}
