/*
 * Configures and starts the push service, then routes clicked messages to handlers. A Builder
 * collects settings. start() copies them into the singleton through applyBuilder: audio, channel
 * name and icon go to BdPushUtils storage, while the listener, fallback activity and msgType
 * handler map stay in fields. initLifecycle() then runs initPushProxies, which reads vendor keys
 * from manifest meta-data, enables the matching proxies and starts the Baidu service, and attaches
 * an AppLifeManger that reports foreground and background changes. The receiver later reads the
 * listener from the singleton and calls dispatchMessage, which picks a handler by msgType or falls
 * back to opening activityClass.
 */
package com.baidu.push.manager;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.BasePush;
import com.baidu.push.BdPushUtils;
import com.baidu.push.listener.BaiduPushListener;
import com.baidu.push.manager.life.AppLifeListenerImpl;
import com.baidu.push.manager.life.AppLifeManger;

import java.util.Objects;

import org.json.JSONObject;

public class BdPushManager {
    /**
     * Application context set by initPushProxies; it stays null until that method runs with a
     * non-null context.
     */
    public Context context;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile BdPushManager instance;

    /**
     * Activity opened by dispatchMessage when no handler is registered for a msgType; null turns
     * that fallback off.
     */
    public Class activityClass;
    /**
     * Handlers keyed by msgType. The map is static, so every caller shares it, and applyBuilder
     * replaces it only with a non-empty map.
     */
    public static SparseArray<BasePush> basePushList = new SparseArray<>();

    /**
     * Set by applyBuilder, possibly to null; the receiver skips every listener callback while it
     * is null.
     */
    public BaiduPushListener pushListener;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static BdPushManager getInstance() {
        if (instance == null) {
            synchronized (BdPushManager.class) {
                if (instance == null) {
                    instance = new BdPushManager();
                }
            }
        }
        return instance;
    }

    public BaiduPushListener getPushListener() {
        return pushListener;
    }

    /**
     * Copies builder settings into this instance and into persisted storage. Zero and null values
     * count as unset and leave earlier values in place, except pushListener, which is always
     * replaced, so a builder without a listener clears a previous one.
     */
    public void applyBuilder(Context context, Builder builder) {
        Objects.requireNonNull(builder, "please new builder before use");

        if (Builder.getAudio(builder) != 0) {
            BdPushUtils.putInt(context, "audio", Builder.getAudio(builder));
        }
        this.pushListener = Builder.getPushListener(builder);
        if (Builder.getActivityClass(builder) != null) {
            this.activityClass = Builder.getActivityClass(builder);
        }
        if (Builder.getChannelName(builder) != null) {
            BdPushUtils.putString(context, "channel_name", Builder.getChannelName(builder));
        }
        if (Builder.getNotificationIcon(builder) != 0) {
            BdPushUtils.putInt(context, "notification_icon", Builder.getNotificationIcon(builder));
        }
        // An empty handler map leaves the previous map in use; a map with entries replaces it
        // whole rather than merging, e.g. a builder holding only type 9 drops an earlier type 3
        // handler.
        if (Builder.getBasePushes(builder) != null && Builder.getBasePushes(builder).size() != 0) {
            basePushList = Builder.getBasePushes(builder);
        }
    }

    public final void initPushProxies(Context context) {
        if (context != null) {
            // Keeps the application context, so later uses do not depend on the caller's context.
            this.context = context.getApplicationContext();
        }
        // Runs only in the main process, whose name equals the package name, so other processes of
        // the app neither enable proxies nor start the service again.
        if (context != null && context.getPackageName().equals(BdPushUtils.getProcessName(context))) {
            // VIVO
            String vivoPushAppId = BdPushUtils.getMetaDataString(this.context, "com.vivo.push.api_key");
            // Int meta-data that reads as -1 is treated as absent by the vendor checks below.
            int vivoPushAppKey = BdPushUtils.getMetaDataInt(this.context, "com.vivo.push.app_id");
            // OPPO
            String oppoPushAppId = BdPushUtils.getMetaDataString(this.context, "oppo.app.key");
            String oppoPushAppKey = BdPushUtils.getMetaDataString(this.context, "oppo.app.secret");

            String meizupushappid = BdPushUtils.getMetaDataString(this.context, "mz.app.key");
            int meizupushappkey = BdPushUtils.getMetaDataInt(this.context, "mz.app.id");

            String xmpushappid = BdPushUtils.getMetaDataString(this.context, "xm.app.id");
            String xmpushappkey = BdPushUtils.getMetaDataString(this.context, "xm.app.key");

            String baidupushapikey = BdPushUtils.getMetaDataString(this.context, "api_key");
            String xmAppId = xmpushappid;
            // Strips the marker text, e.g. "xm_app_id12345" becomes "12345"; replace removes every
            // occurrence, not just the leading one.
            if (!TextUtils.isEmpty(xmpushappid) && xmpushappid.startsWith("xm_app_id")) {
                xmAppId = xmpushappid.replace("xm_app_id", "");
            }
            String xmAppKey = xmpushappkey;
            if (!TextUtils.isEmpty(xmpushappkey) && xmpushappkey.startsWith("xm_app_key")) {
                xmAppKey = xmpushappkey.replace("xm_app_key", "");
            }

            // VIVO
            if (vivoPushAppId != null && vivoPushAppKey != -1) {
                PushManager.enableVivoProxy(this.context, true);
            }
            // OPPO
            if (oppoPushAppId != null && oppoPushAppKey != null) {
                PushManager.enableOppoProxy(this.context, true, oppoPushAppId, oppoPushAppKey);
            }
            // 魅族
            if (meizupushappkey != -1 && meizupushappid != null) {
                // The int Meizu id is passed as a string, e.g. 12345 becomes "12345".
                PushManager.enableMeizuProxy(this.context, true, meizupushappkey + "", meizupushappid);
            }
            // 小米
            if (xmAppId != null && xmAppKey != null) {
                PushManager.enableXiaomiProxy(this.context, true, xmAppId, xmAppKey);
            }
            // 华为
            PushManager.enableHuaweiProxy(this.context, true);
            // 荣耀
            PushManager.enableHonorProxy(this.context, true);

            // Without api_key meta-data the Baidu service is not started, though the proxies above
            // are still enabled.
            if (baidupushapikey != null) {
                PushManager.startWork(this.context, 0, baidupushapikey);
            }
            // Sets the no-disturb window from 23:59 to 6:00 on every main-process start.
            PushManager.setNoDisturbMode(this.context, 23, 59, 6, 0);
        }
    }

    /**
     * Cancels every notification this app has posted; any exception is printed and swallowed.
     */
    public void cancelNotifications(Context ctx) {
        try {
            NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class Builder {
        public Context context;
        public Application application;
        /**
         * 消息提醒
         */
        public String channelName;

        public BaiduPushListener pushListener;

        // 点击事件跳转
        public Class activityClass;

        // 铃声
        public int audio;

        // icon
        public int notificationIcon;

        // 按msgType分发的处理器
        public SparseArray<BasePush> basePushes = new SparseArray<>();

        public static int getAudio(Builder builer) {
            return builer.audio;
        }

        public Builder() {
        }

        /**
         * A null application is ignored and leaves context null, so start() then throws and
         * initLifecycle() does nothing.
         */
        public Builder setApplication(Application application) {
            if (application != null) {
                this.application = application;
                this.context = application.getApplicationContext();
            }
            return this;
        }

        public Builder setAudio(int audio) {
            this.audio = audio;
            return this;
        }

        public static BaiduPushListener getPushListener(Builder build) {
            return build.pushListener;
        }

        public Builder setPushListener(BaiduPushListener pushListener) {
            this.pushListener = pushListener;
            return this;
        }

        public static String getChannelName(Builder builer) {
            return builer.channelName;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public static Class getActivityClass(Builder builder) {
            return builder.activityClass;
        }

        public Builder setActivityClass(Class activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public static int getNotificationIcon(Builder builder) {
            return builder.notificationIcon;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public static SparseArray getBasePushes(Builder builder) {
            return builder.basePushes;
        }

        /**
         * A second put for the same msgType replaces the earlier handler.
         */
        public Builder putBasePush(int msgType, BasePush basePush) {
            this.basePushes.put(msgType, basePush);
            return this;
        }

        /**
         * Throws NullPointerException unless setApplication ran with a non-null application. Until
         * start has run, the singleton holds no listener, so a bind result that arrives earlier is
         * not reported to the app.
         */
        public void start() {
            Objects.requireNonNull(this.context, "context 不能为空");
            BdPushUtils.init(this.context);
            BdPushManager.getInstance().applyBuilder(this.context, this);
        }

        /**
         * Does nothing when no application was set; each call registers another lifecycle callback
         * on the application.
         */
        public void initLifecycle() {
            if (this.context != null) {
                BdPushManager.getInstance().initPushProxies(this.context);
                new AppLifeManger(this.application).setListener(new AppLifeListenerImpl(this.context));
            }
        }
    }

    /**
     * 处理透传消息
     *
     * @param context   上下文
     * @param msgType   类型（跳转）
     * @param msgId     消息id
     * @param extParams 额外参数信息
     */
    public void dispatchMessage(Context context, int msgType, long msgId, JSONObject extParams) {
        // msgType -1, which the receiver uses when parsing fails, normally finds no handler and
        // takes the fallback; with neither a handler nor activityClass the message is dropped.
        BasePush basePush = basePushList.get(msgType);
        if (basePush != null) {
            basePush.handleMessage(context, msgType, msgId, extParams);
        } else if (activityClass != null) {
            // 作为兜底操作，可以按指定的activityClass拉起页面
            Intent mIntent = new Intent(context, activityClass);
            // 可能由非Activity的context拉起
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }
}
