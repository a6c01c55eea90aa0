// Stand-in for com.baidu.searchbox.common.runtime.AppRuntimeInit (the searchbox runtime's start-up, not in the tree): only the members the tree uses.
package com.baidu.searchbox.common.runtime;

import android.app.Application;

/** Hands the application to the runtime. */
public class AppRuntimeInit {
    public static void a(Application application) {
        AppRuntime.application = application;
    }
}
