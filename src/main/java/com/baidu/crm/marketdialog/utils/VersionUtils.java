/*
 * Compares a given dotted version string with the app's own versionName, read from the package
 * manager, part by part as integers.
 */
package com.baidu.crm.marketdialog.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/**
 * 版本号对比
 */
@SuppressWarnings("all")
public class VersionUtils {

    /**
     * 对比版本号
     * @param context context
     * @param version 对比的版本号
     * @return 返回对比结果
     */
    public static int compareVersion(Context context, String version) {
        // Returns -2 when either string is empty or null, which includes a failed package lookup,
        // since getVersionName then yields an empty string.
        String version1 = getVersionName(context);
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(version1)) {
            return -2;
        }
        int humanReadableResult;
        // version1s comes from the argument and version2s from the app, so 1 means the argument is
        // newer.
        String[] version1s = version.split("\\.");
        String[] version2s = version1.split("\\.");
        int minVersionsLength = Math.min(version1s.length, version2s.length);
        // Example: argument 1.2.10 against app 1.2.9 returns 1 at the third part; a part that is
        // not a number parses as -1.
        for (int i = 0; i < minVersionsLength; ++i) {
            int v1 = parseVersionPart(version1s[i]);
            int v2 = parseVersionPart(version2s[i]);
            if (v1 > v2) {
                humanReadableResult = 1;
                return humanReadableResult;
            }

            if (v1 < v2) {
                humanReadableResult = -1;
                return humanReadableResult;
            }
        }
        // When all shared parts match, the longer string wins: 1.2 against 1.2.0 returns -1.
        if (version1s.length > version2s.length) {
            humanReadableResult = 1;
            return humanReadableResult;
        }

        if (version1s.length == version2s.length) {
            humanReadableResult = 0;
            return humanReadableResult;
        }
        humanReadableResult = -1;
        return humanReadableResult;
    }

    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        return getPackageInfoWithFlags(context, pkgName, 0);
    }

    public static PackageInfo getPackageInfoWithFlags(Context context, String pkgName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, flags);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
            return packageInfo != null?packageInfo.versionName:"";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Any null or non-integer part, such as 3a, maps to -1, so it compares lower than every
     * non-negative part.
     */
    public static int parseVersionPart(Object obj) {
        if (obj == null) {
            return -1;
        } else {
            try {
                return Integer.parseInt(obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }
}
