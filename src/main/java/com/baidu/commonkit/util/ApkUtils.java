/*
 * Reads package and version data for the running app or any named package through the platform
 * PackageManager that SystemManager provides. Failed lookups are turned into null or an empty
 * string instead of being thrown.
 */
package com.baidu.commonkit.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.commonkit.app.SystemManager;

public class ApkUtils {
    
    public static String getAppPackageName() {
        return SystemManager.getContext().getPackageName();
    }
    
    public static String getAppVersionName() {
        String packageName = getAppPackageName();
        return getVersionName(packageName);
    }
    
    /**
     * Returns "" when no PackageInfo comes back, for example when the package is not installed.
     */
    public static String getVersionName(String packageName) {
        PackageInfo app = getPackageInfo(packageName);
        if (app != null) {
            return app.versionName;
        }
        return "";
    }
    
    public static PackageInfo getPackageInfo(String packageName) {
        return getPackageInfoWithFlags(packageName, 0);
    }
    
    /**
     * Any exception, such as PackageManager.NameNotFoundException for an unknown package, is
     * printed and becomes a null result. Callers must therefore null-check.
     */
    public static PackageInfo getPackageInfoWithFlags(String packageName, int flags) {
        try {
            return getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static PackageManager getPackageManager() {
        return SystemManager.getPackageManager();
    }

}
