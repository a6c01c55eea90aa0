// Stand-in for com.baidu.searchbox.common.runtime.AppRuntime (the searchbox runtime's application holder, not in the tree): only the members the tree uses.
package com.baidu.searchbox.common.runtime;

import android.app.Application;
import android.content.Context;

/** The application the runtime was started with (AppRuntimeInit.a). */
public class AppRuntime {
    static Application application;

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context a() {
        return application;
    }
}
