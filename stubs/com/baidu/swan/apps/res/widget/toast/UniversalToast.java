// Stand-in for com.baidu.swan.apps.res.widget.toast.UniversalToast (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.toast;

import android.app.Application;
import android.content.Context;

public class UniversalToast {

    public static void makeText(Application p0, String p1) {
    }

    public static void cancelToast() {
    }

    public static Object f(Context p0, int p1) { return null;
    }
}
