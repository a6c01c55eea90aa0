/*
 * Reports the device manufacturer and model from Build, and the app's version name read lazily
 * from the PackageManager. That read uses the context held by ResourcesManager, so
 * ResourcesManager.init must already have run.
 */
package com.baidu.crm.utils.device;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.crm.utils.app.ResourcesManager;

/**
 * MobileUtil
 */
public class MobileUtil {

    /**
     * package name
     */
    public static String packageName;

    public static String versionName;

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        // The value is cached after the first successful read; if the read fails, versionName
        // stays null and the next call tries again.
        if(versionName==null){
            loadPackageInfo();
        }
        return versionName;
    }

    public static void loadPackageInfo() {
        try {
            packageName = ResourcesManager.getAppContext().getPackageName();
            PackageInfo packageInfo = ResourcesManager.getAppContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
