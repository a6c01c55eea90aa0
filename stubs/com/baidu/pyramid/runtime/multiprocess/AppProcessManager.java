// Stand-in for com.baidu.pyramid.runtime.multiprocess.AppProcessManager (the pyramid multi-process runtime, not in the tree): only the members the tree uses.
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;

/** b(): the current process name; g(): whether it is the main process. */
public class AppProcessManager {
    public static String b() {
        return Application.getProcessName();
    }

    public static boolean g() {
        String name = b();
        return Initer.context == null || name == null || name.equals(Initer.context.getPackageName());
    }
}
