// Stand-in for com.baidu.swan.apps.util.SwanAppWrappedClipboardManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.content.Context;

public class SwanAppWrappedClipboardManager {

    public static Object b(Context p0) { return null;
    }
}
