/*
 * Stand-in for the pyramid multi-process runtime: records the Application at start.
 */
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;

public class Initer {

    private static Application application;

    public static void b(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
