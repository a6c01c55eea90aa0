/*
 * Checks and requests runtime permissions through the AndroidX compat helpers. The check is chosen
 * by the running platform level and by the app's own target SDK. The request and rationale calls
 * catch any exception and print it, so a failed rationale query reports false.
 */
package com.baidu.crm.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

class PermissionService {
    public PermissionService() {
    }

    /**
     * Returns a PackageManager grant constant. On API 23+ with target 23+ it uses ContextCompat.
     * With a lower target it uses PermissionChecker, which also looks at app-op state. Below API
     * 23, or when the package lookup fails, it falls through to ContextCompat at the end.
     */
    public int checkSelfPermission(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (targetSdkVersion >= Build.VERSION_CODES.M) {//在23之后的版本
                    return ContextCompat.checkSelfPermission(context, permission);//已经获取过的权限
                } else {
                    return PermissionChecker.checkSelfPermission(context, permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ContextCompat.checkSelfPermission(context, permission);
    }


    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // A null or empty array returns before any request is made, so no result callback arrives
        // for this requestCode.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        try {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Stays false when the compat call throws.
        boolean shouldShowRequestPermissionRationale = false;
        try {
            shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldShowRequestPermissionRationale;
    }
}
