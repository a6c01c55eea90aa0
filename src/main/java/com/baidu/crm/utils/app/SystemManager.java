/*
 * Holds one application Context in a static field and hands out the window, activity, connectivity
 * and package managers from it. init must run before any getter; until then context is null, each
 * manager getter throws a NullPointerException, and getContext returns null.
 */
package com.baidu.crm.utils.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.WindowManager;

/**
 *  系统资源管理
 */

public class SystemManager {
    public static Context context;

    /**
     * @return return the context
     */
    public static Context getContext() {
        return context;
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ActivityManager getActivityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static void init(Context context) {
        // Each call replaces any earlier context.
        SystemManager.context = context;
    }

    public static PackageManager getPackageManager() {
        return context.getPackageManager();
    }
}
