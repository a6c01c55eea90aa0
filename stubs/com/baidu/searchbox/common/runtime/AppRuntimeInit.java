/*
 * Stand-in for the searchbox runtime of the maker's SDKs: the app hands it its Application at
 * start; here it only keeps it.
 */
package com.baidu.searchbox.common.runtime;

import android.app.Application;

public class AppRuntimeInit {

    private static Application application;

    public static void a(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
