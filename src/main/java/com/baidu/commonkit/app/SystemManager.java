/*
 * Static holder of one Context with typed getters for common system services. init must be called
 * first, or every getter throws NullPointerException. The context is kept exactly as passed, and
 * the alarm wrapper registers its receiver on it.
 */
package com.baidu.commonkit.app;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.WindowManager;

/**
 * Convenience accessors to the System Services
 */
public class SystemManager {

    /**
     * Context
     */
    private static Context context;

    public static void init(Context context) {
        // A later call replaces the stored context for all getters.
        SystemManager.context = context;
    }

    /**
     * Returns the stored context
     */
    public static Context getContext() {
        return context;
    }

    public static ActivityManager getActivityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static PackageManager getPackageManager() {
        // Unlike the other getters, this is a direct Context method rather than a getSystemService
        // lookup.
        return context.getPackageManager();
    }

    public static AlarmManager getAlarmManager() {
        // This returns the platform alarm service, which the commonkit AlarmManager wrapper reads
        // once in its constructor.
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

}
