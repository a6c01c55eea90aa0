/*
 * Opens the system dial screen with the number filled in, so the user still confirms the call.
 * callWithTitle and callIfNumberValid drop a null context or an empty number. dialNumber builds a
 * tel Uri and first tries an ACTION_DIAL intent pinned to the package TelecomManager reports as
 * default dialer. If that fails it falls back to an unpinned ACTION_DIAL. Failures in the service
 * lookup and in starting the activity are caught and turned into null or false.
 */
package com.baidu.crm.utils.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.baidu.crm.utils.log.LogUtil;

/**
 * 调用系统拨打界面：和拨号盘拨打效果无异
 */
public class CallUtils {

    public static void callWithTitle(Context context, String number) {
        String title = "爱企查";
        if (context != null && "com.baidu.crm.app.aipurchase".equals(context.getPackageName())) {
            title = "爱采购";
        }
        callIfNumberValid(context, number, title);
    }


    /**
     * 拨打电话：直接调用系统拨号界面，确认呼叫
     */
    public static void callIfNumberValid(Context context, String number, String title) {
        if (context != null && !TextUtils.isEmpty(number)) {
            dialNumber(context, number);
        }
    }

    public static void dialNumber(Context context, String number) {
        // 先获取当前设备手机的的默认拨号器包名，然后将针对该包名操作
        Uri uri = Uri.fromParts("tel", number, null);
        // A pinned start that succeeds ends here. An empty dialer package, or a start that throws,
        // returns false and falls through.
        if (startActivityInDefaultDialer(context, Intent.ACTION_DIAL, uri)) {
            return;
        }
        // Unpinned fallback: any app that handles ACTION_DIAL may answer, and its boolean result
        // is not used.
        startActivitySafely(context, new Intent(Intent.ACTION_DIAL, uri));
    }

    public static String getDefaultDialerPackage(Context context) {
        TelecomManager telecomManager = getTelecomManager(context);
        if (telecomManager == null) {
            return null;
        }
        try {
            return telecomManager.getDefaultDialerPackage();
        } catch (Exception e) {
            LogUtil.logException("CallUtils", "getDefaultDialerPackage failed", e);
        }
        return null;
    }

    public static TelecomManager getTelecomManager(Context context) {
        // Below API 23 (M) no TelecomManager is looked up, so startActivityInDefaultDialer returns
        // false and dialNumber goes straight to the unpinned intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        } else {
            try {
                return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            } catch (Exception e) {
                LogUtil.logException("CallUtils", "get TelecomManager failed", e);
            }
            return null;
        }
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // A non-Activity context, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK or startActivity throws; the flag is added to the caller's
            // own intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean startActivityInDefaultDialer(Context context, String action, Uri uri) {
        String defaultDialerPackage = getDefaultDialerPackage(context);
        if (TextUtils.isEmpty(defaultDialerPackage)) {
            return false;
        }
        Intent intent = new Intent(action, uri);
        intent.setPackage(defaultDialerPackage);
        return startActivitySafely(context, intent);
    }
}
