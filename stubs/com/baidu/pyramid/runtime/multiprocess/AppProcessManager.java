/*
 * Stand-in for the pyramid process helper: this host runs one process, the main one.
 */
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;

public class AppProcessManager {

    /**
     * Name of the current process.
     */
    public static String b() {
        Application application = Initer.getApplication();
        return application == null ? "" : application.getPackageName();
    }

    /**
     * Whether the current process is the main process.
     */
    public static boolean g() {
        return true;
    }
}
