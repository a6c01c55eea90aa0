/*
 * Reports whether the app is a debug build and finds the name of the current process, using the
 * context and ActivityManager from SystemManager.
 */
package com.baidu.commonkit.util;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.commonkit.app.SystemManager;

public class AppUtils {
    
    public static boolean isDebugApp() {
        Context context = SystemManager.getContext();
        return isDebugBuild(context);
    }
    
    /**
     * Reads the static DEBUG flag of the BuildConfig class whose name is the package name followed
     * by ".BuildConfig". A null result from ReflectionUtils counts as not debug.
     */
    public static boolean isDebugBuild(Context context) {
        String clsName = context.getPackageName() + ".BuildConfig";
        Object value = ReflectionUtils.getStaticField(clsName, "DEBUG");
        if (value == null) {
            return false;
        }
        return (Boolean) value;
    }
    
    /**
     * Finds this process by matching its pid against the running app processes, and returns null
     * when none matches.
     */
    public static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : SystemManager.getActivityManager().getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

}
