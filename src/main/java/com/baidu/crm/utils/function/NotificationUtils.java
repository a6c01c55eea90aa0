/*
 * Reports whether the app may post notifications, opens the system pages for notification and
 * sound settings, and keeps a process-wide shop-offline flag that others set and read. It also
 * stores in private preferences the notification state last reported, so a report goes out only
 * when that state changes. A caller checks needReportState, sends its report, then calls
 * markStateReported, which saves the state as it is at that moment.
 */
package com.baidu.crm.utils.function;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.baidu.crm.utils.app.SystemManager;

/**
 * 通知权限与声音设置
 */
public class NotificationUtils {

    /**
     * The preferences file and key that hold the last reported state; the key's absence means
     * nothing was reported yet.
     */
    private static final String PREF_NAME = "notification_state";
    private static final String KEY_REPORTED = "reported_enabled";

    /**
     * 店铺是否被风控下线（数据速览接口的 hasBlock）
     */
    private static boolean hasBlock;

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        // From API 26 the per-app notification page takes the package as an extra; older systems
        // get the app details page through a package: uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        start(context, intent);
    }

    /**
     * 打开系统声音（音量）设置页
     */
    public static void openSoundSettings(Context context) {
        start(context, new Intent(Settings.ACTION_SOUND_SETTINGS));
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // needed there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When the chosen page cannot be opened, the general settings page opens instead,
            // always with the new-task flag.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void setHasBlock(boolean block) {
        hasBlock = block;
    }

    public static boolean isShopOffline() {
        return hasBlock;
    }

    /**
     * 通知权限状态与上次上报的不同（或从未上报）时需要上报
     */
    public static boolean needReportState() {
        Context context = SystemManager.getContext();
        // Without an application context nothing is reported.
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (!sp.contains(KEY_REPORTED)) {
            return true;
        }
        // Example: stored true, notifications now off, so true != false and a report is needed;
        // stored and current equal gives false.
        return sp.getBoolean(KEY_REPORTED, false) != isNotificationEnabled(context);
    }

    public static void markStateReported() {
        Context context = SystemManager.getContext();
        if (context == null) {
            return;
        }
        // Stores the current state, not the one that was reported, so a change between the report
        // and this call goes unnoticed.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_REPORTED, isNotificationEnabled(context)).apply();
    }
}
