// Stand-in for com.baidu.swan.facade.init.SwanAppInitHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.init;

import android.app.Application;
import android.content.Context;

import com.baidu.searchbox.common.runtime.AppRuntimeInit;

/** The engine's start: the host's context first (initContext), then the application and the engine's modules. */
public class SwanAppInitHelper {
    public static boolean applicationCreated;
    public static boolean modulesInitialized;

    public static void initContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app instanceof Application) {
            AppRuntimeInit.a((Application) app);
        }
    }

    public static void onApplicationCreate(Application application) {
        AppRuntimeInit.a(application);
        applicationCreated = true;
    }

    /** The modules start once the application is created. */
    public static void tryInitModules() {
        modulesInitialized = applicationCreated;
    }
}
