/*
 * Notification helpers driven by the push preferences. showNotification posts a high-importance
 * notification on a channel whose id is the package name; its channel name and small icon come
 * from BdPushUtils, with built-in fallbacks. playNotificationSound plays a configured or bundled
 * sound once loading completes. areNotificationsEnabled chooses its check by API level, using
 * reflection on non-public AppOpsManager and NotificationManager members.
 */
package com.example.push;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.baidu.push.BdPushUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知栏工具类
 */

public class BdNotificationUtils {

    /**
     * 展示通知栏
     *
     * @param title 标题
     * @param desc  内容
     */
    public static void showNotification(Context context, Intent intent, String title, String desc, int notificaionId) {
        //获取通知 manager
        if (context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建 channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Set through BdPushUtils.putString under "channel_name"; null when never set.
            String channelName = BdPushUtils.getString(context, "channel_name");
            //自定义 channelName 为null时使用默认的channelName
            String name = channelName == null ? context.getPackageName() : channelName;
            // The channel id is the package name, matching setChannelId below. Creating an
            // existing channel again keeps its importance and may only update its name.
            NotificationChannel channel = new NotificationChannel(context.getPackageName(),
                    name, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Log.d("BdNotificationUtils", "channelName: " + channelName);
            Log.d("BdNotificationUtils", "curProcessName: " + getCurrentProcessName(context));

        }

        // Using the notification id as request code keeps a separate PendingIntent per id.
        // FLAG_UPDATE_CURRENT means two messages with id 5 share one intent carrying the latest
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notificaionId,//以通知id作为请求码

                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建通知

        int notification_icon = BdPushUtils.getInt(context, "notification_icon");
        Log.d("BdNotificationUtils", "notificationIcon: " + notification_icon);
        // -1 is getInt's default for a missing key, meaning no custom icon was stored.
        if (notification_icon == -1) {
            notification_icon = R.drawable.notification_icon;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(notification_icon)//设置小图标
                .setContentTitle((CharSequence) title)
                .setContentText(desc)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notification_icon))
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setChannelId(context.getPackageName());
        Notification notification = builder.build();
        // Posting with an id already shown replaces that notification instead of adding another.
        manager.notify(notificaionId, notification);
    }


    /**
     * 播放音频
     */
    public static void playNotificationSound(final Context context) {
        SoundPool soundPool = null;
        int audioResId = BdPushUtils.getInt(context, "audio");
        // Same -1 sentinel as the icon: no stored resource selects the bundled alert sound.
        int resId = audioResId == -1 ? R.raw.alert_message : audioResId;
        Log.d("BdNotificationUtils", "audioResId: " + audioResId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder aAttrBuilder = new AudioAttributes.Builder();
            aAttrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            AudioAttributes attributes = aAttrBuilder.build();
            builder.setAudioAttributes(attributes);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        // load returns before the sample is decoded, so playback starts in the listener at full
        // volume on both channels, priority 1, no loop, normal rate.
        final int voiceId = soundPool.load(context, resId, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(voiceId, 1, 1, 1, 0, 1);
            }
        });
        Log.d("BDPushMessageReceiver", "playNotificationVoice  : " + soundPool + "     voiceId : " + voiceId);
    }


    /**
     * 判断 通知 是否开启
     *
     * @return true Or false
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Before API 19 there is no per-app check here, so notifications are assumed enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return isPostNotificationAllowed(context);
        } else {
            return isNotificationEnabledByService(context);
        }
    }

    @RequiresApi(api = 19)
    private static boolean isPostNotificationAllowed(Context context) {

        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Looks up checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION constant
            // reflectively; any failure makes the method return false.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * 判断 通知是否开启
     *
     * @return true Or false
     */
    private static boolean isNotificationEnabledByService(Context context) {

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;

        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //getService
            Method m_getService = mNotificationManager.getClass().getDeclaredMethod("getService");
            m_getService.setAccessible(true);

            Object sINM = m_getService.invoke(mNotificationManager);

            //areNotificationsEnabledForPackage
            Method getService = sINM.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            getService.setAccessible(true);

            Object m_areNotificationsEnabled = getService.invoke(sINM, pkg, uid);

            return (boolean) m_areNotificationsEnabled;

        } catch (Exception e) {
            // Any reflection failure is reported as enabled, the opposite default of
            // isPostNotificationAllowed.
            return true;
        }
    }

    /**
     * 获取当前运行进程名
     *
     * @return 当前进程名
     */
    private static String getCurrentProcessName(Context context) {

        // Only feeds the debug log in showNotification.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
