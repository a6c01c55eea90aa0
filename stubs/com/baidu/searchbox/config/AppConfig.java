/*
 * Stand-in for the searchbox SDK's global build flags, set once at start.
 */
package com.baidu.searchbox.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class AppConfig {

    private static boolean debug;

    public static void c(boolean grayscale, boolean beta, boolean isDebug, boolean daily) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * The running app's package, version name and version code, read from the package manager.
     */
    public static class AppInfo {

        public static String getPackageName() {
            Context context = AppRuntime.getAppContext();
            return context == null ? "" : context.getPackageName();
        }

        public static String getVersionName() {
            PackageInfo info = packageInfo();
            return info == null || info.versionName == null ? "" : info.versionName;
        }

        public static String getVersionCode() {
            PackageInfo info = packageInfo();
            return info == null ? "" : String.valueOf(info.versionCode);
        }

        private static PackageInfo packageInfo() {
            Context context = AppRuntime.getAppContext();
            try {
                return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
