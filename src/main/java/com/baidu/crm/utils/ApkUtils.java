/*
 * Wraps package-manager and activity-manager lookups for the running app, taking the system
 * services and context from SystemManager. Version lookups chain getVersionName() to
 * getVersionName(pkg), then to getPackageInfo and getPackageInfoWithFlags with flags 0; each
 * failed step becomes a null PackageInfo and finally an empty version string.
 */
package com.baidu.crm.utils;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.crm.utils.app.SystemManager;

public class ApkUtils {

    public static PackageInfo getPackageInfo(String packageName) {
        return getPackageInfoWithFlags(packageName, 0);
    }

    public static PackageInfo getPackageInfoWithFlags(String packageName, int flag) {
        PackageInfo packageInfo = null;
        try {
            // Any exception, such as an unknown package name, is printed and turned into a null
            // return, so callers must check for null.
            packageInfo = getPackageManager().getPackageInfo(packageName, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static PackageManager getPackageManager() {
        return SystemManager.getPackageManager();
    }
    
    public static String getPackageName() {
        return SystemManager.getContext().getPackageName();
    }
    
    public static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = SystemManager.getActivityManager();
        // Scans the running processes for the entry whose pid equals this process's pid; null is
        // returned when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static String getVersionName() {
        String packageName = getPackageName();
        return getVersionName(packageName);
    }

    public static String getVersionName(String packageName) {
        PackageInfo packageInfo = getPackageInfo(packageName);
        // Stays empty when the package info could not be read.
        String versionName = "";
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

}
