// Stand-in for the searchbox runtime's application holder (outside SDK): the running Application, found through
// the framework's current-application hook.
package com.baidu.searchbox.common.runtime;

import android.app.Application;
import android.content.Context;

public class AppRuntime {
    private static Application application;

    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return application;
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context a() {
        return getApplication();
    }
}
