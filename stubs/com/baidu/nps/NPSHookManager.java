/*
 * Stand-in for the plug-in system's hook installer; this host loads no plug-ins, so nothing is
 * hooked.
 */
package com.baidu.nps;

import android.app.Application;

public class NPSHookManager {

    private static boolean inited;

    public static void init(Application application) {
        inited = application != null;
    }

    public static boolean isInited() {
        return inited;
    }
}
