/*
 * Detects the vendor system through a hidden system property read by reflection, and builds and
 * checks the intent for that system's per-app permission editor.
 */
package com.baidu.crm.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * MIUI detection and its own app-permission settings page, used by PermissionManager.openAppSettings.
 */
class MiuiOs {

    /** True when the system property ro.miui.ui.version.name is set (MIUI builds). */
    public static boolean isMiui() {
        String version = null;
        // SystemProperties is not in the public SDK, so it is reached by reflection; any failure
        // leaves version null.
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            version = (String) get.invoke(null, "ro.miui.ui.version.name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A blank property still counts when the device manufacturer matches, compared without
        // case.
        return !TextUtils.isEmpty(version) || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** MIUI's permission editor for this app. */
    public static Intent getSettingIntent(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // The editor reads the target package from this extra.
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // Only activities that match with the default category count; null input gives false.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
