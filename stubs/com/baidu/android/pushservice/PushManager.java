// Stand-in for the cloud push service's entry point (outside SDK, a host): startWork binds this
// install (a channel id made on first use and kept in the service's own preferences) and tells the
// app's receiver; vendor proxies and the no-disturb window are only recorded; setPushBackStatus
// keeps the app's background state. deliverMessage and clickNotification are the service's side:
// they hand a message given to them to the app's receiver the way the service does.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";
    static final String ACTION_UNBIND = "com.baidu.android.pushservice.action.UNBIND";
    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.NOTIFICATION_ARRIVED";
    static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.android.pushservice.action.NOTIFICATION_CLICKED";

    private static Boolean background;

    public static void enableVivoProxy(Context context, boolean enable) {
    }

    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
    }

    public static void enableMeizuProxy(Context context, boolean enable, String appId, String appKey) {
    }

    public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
    }

    public static void enableHuaweiProxy(Context context, boolean enable) {
    }

    public static void enableHonorProxy(Context context, boolean enable) {
    }

    public static void setNoDisturbMode(Context context, int startHour, int startMinute, int endHour, int endMinute) {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        String channelId = prefs.getString("channelId", null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("channelId", channelId).apply();
        }
        Intent intent = new Intent(ACTION_BIND);
        intent.putExtra("errorCode", 0);
        intent.putExtra("appid", apiKey);
        intent.putExtra("userId", String.valueOf(Math.abs(channelId.hashCode())));
        intent.putExtra("channelId", channelId);
        intent.putExtra("requestId", UUID.randomUUID().toString());
        send(context, intent);
    }

    public static void setPushBackStatus(Context context, boolean isBackground) {
        background = isBackground;
    }

    /** The background state last told by the app, null before the first call. */
    public static Boolean getPushBackStatus() {
        return background;
    }

    /** The service's side: a pass-through message reaches the app. */
    public static void deliverMessage(Context context, String message, String customContent) {
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.putExtra("message", message);
        intent.putExtra("customContent", customContent);
        send(context, intent);
    }

    /** The service's side: the user taps a notification that the service showed. */
    public static void clickNotification(Context context, String title, String description, String customContent) {
        Intent intent = new Intent(ACTION_NOTIFICATION_CLICKED);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("customContent", customContent);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
