/*
 * Configures and starts Baidu push for the app and routes clicked push messages to handlers. A
 * caller fills a Builder and calls start, which saves the package name and hands the builder to
 * the singleton's applyBuilder. applyBuilder saves the sound, channel and icon settings, keeps the
 * fallback activity and the msgType handler table, and runs initPush when a listener and context
 * are given. initPush enables each vendor channel whose keys are in the manifest metadata and
 * starts the Baidu service. The receiver later reads the listener through getListener and sends
 * click payloads to dispatchMessage.
 */
package com.example.push.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.android.pushservice.PushManager;
import com.example.push.BasePush;
import com.example.push.BdPushUtils;
import com.example.push.listener.BaiduPushListener;

import org.json.JSONObject;

public class BdPushManager {

    private Context appContext;

    private BaiduPushListener listener;

    /**
     * Volatile so the double-checked locking in getInstance never hands a partly built instance to
     * another thread.
     */
    private static volatile BdPushManager instance = null;

    /**
     * Activity opened by dispatchMessage when no handler is registered for a message type; it is
     * set only through applyBuilder.
     */
    private Class activityClass;
    /**
     * Static handler table keyed by msgType and shared by all callers; applyBuilder swaps in the
     * builder's whole table, so handlers from an earlier call are dropped rather than merged.
     */
    private static SparseArray<BasePush> pushMap = new SparseArray<>();

    private BdPushManager() {
    }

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

    public BaiduPushListener getListener() {
        return listener;
    }


    /**
     * Runs only in the main process, where the current process name equals the package name; calls
     * from any other process of the app do nothing and leave the listener null.
     */
    private void initPush(Context context, BaiduPushListener listener) {
        Context applicationContext = context;
        if (applicationContext != null) {
            String processName = BdPushUtils.getCurrentProcessName(applicationContext);
            if (context.getPackageName().equals(processName)) {
                this.appContext = context.getApplicationContext();
                this.listener = listener;
                //VIVO 厂商的AppId和ApiKey
                String viviApiKey = BdPushUtils.getMetaData(appContext, "com.vivo.push.api_key");
                // A getMetaDataInt result of -1 is treated below as no value, so the vivo and
                // Meizu checks skip a vendor whose numeric id is absent.
                int viviAppId = BdPushUtils.getMetaDataInt(appContext, "com.vivo.push.app_id");
                //Oppo 厂商的AppKey和AppSecret
                String oppoAppKey = BdPushUtils.getMetaData(appContext, "oppo.app.key");
                String oppoAppSecret = BdPushUtils.getMetaData(appContext, "oppo.app.secret");
                //Meizu 厂商的AppId和AppKey
                String meizuAppKey = BdPushUtils.getMetaData(appContext, "mz.app.key");
                int meizuAppId = BdPushUtils.getMetaDataInt(appContext, "mz.app.id");
                //Xiaomi 厂商的AppId和AppKey
                String xiaomiAppId = BdPushUtils.getMetaData(appContext, "xm.app.id");
                String xiaomiAppKey = BdPushUtils.getMetaData(appContext, "xm.app.key");
                //百度推送
                String baiduAppId = BdPushUtils.getMetaData(appContext, "api_key");
                //去掉小米 AppId 和 AppKey 的前缀
                if (!TextUtils.isEmpty(xiaomiAppId) && xiaomiAppId.startsWith("xm_app_id")) {
                    // Strips the marker text, for example xm_app_id123 becomes 123, so only the
                    // rest reaches enableXiaomiProxy.
                    xiaomiAppId = xiaomiAppId.replace("xm_app_id","");
                }
                if (!TextUtils.isEmpty(xiaomiAppKey) && xiaomiAppKey.startsWith("xm_app_key")) {
                    xiaomiAppKey = xiaomiAppKey.replace("xm_app_key","");
                }
                // Each vendor channel is enabled only when all its keys were found; the vivo keys
                // are only checked, because enableVivoProxy takes no keys.
                if (viviApiKey != null && viviAppId != -1) {
                    PushManager.enableVivoProxy(appContext, true);
                }
                if (oppoAppKey != null && oppoAppSecret != null) {
                    PushManager.enableOppoProxy(appContext, true, oppoAppKey, oppoAppSecret);
                }
                if (meizuAppId != -1 && meizuAppKey != null) {
                    // The Meizu id is read as an int but passed on as text, for example 1234
                    // becomes "1234".
                    String meizuid = meizuAppId + "";
                    PushManager.enableMeizuProxy(appContext, true, meizuid, meizuAppKey);
                }
                if (xiaomiAppId != null && xiaomiAppKey != null) {
                    PushManager.enableXiaomiProxy(appContext, true, xiaomiAppId, xiaomiAppKey);
                }

                // Huawei is enabled unconditionally, with no manifest check.
                PushManager.enableHuaweiProxy(appContext, true);

                if (baiduAppId != null) {
                    // The bind result arrives later, asynchronously, in
                    // BDPushMessageReceiver.onBind; without the api_key metadata this start call
                    // is skipped.
                    PushManager.startWork(appContext, 0, baiduAppId);
                }

                //设置免打扰
                PushManager.setNoDisturbMode(appContext, 23, 59, 6, 0);
            }
        }
    }


    /**
     * Zero ints and null values are skipped, so settings saved by an earlier call stay in place
     * instead of being cleared.
     */
    public void applyBuilder(Context context, Builder builder) {
        if (builder == null) {
            throw new NullPointerException("please new builder before use");
        }

        if (builder.audioType != 0) {
            BdPushUtils.saveInt(context, "audio", builder.audioType);
        }

        if (builder.activityClass != null) {
            this.activityClass = builder.activityClass;
        }

        if (builder.channelName != null) {
            BdPushUtils.saveString(context, "channel_name", builder.channelName);
        }

        if (builder.notificationIcon != 0) {
            BdPushUtils.saveInt(context, "notification_icon", builder.notificationIcon);
        }

        // An empty table is ignored, which keeps whatever handlers were installed before.
        if (builder.pushes != null && builder.pushes.size() != 0) {
            BdPushManager.pushMap = builder.pushes;
        }

        // Push starts only when both a listener and the builder's context are set; with no
        // listener the settings are stored but initPush never runs.
        if (builder.listener != null && builder.context != null) {
            //百度推送
            BdPushManager.getInstance().initPush(builder.context, builder.listener);
        }

    }

    /**
     * Clears every notification this app has posted; any failure, including a null context, is
     * only printed.
     */
    public void cancelNotifications(Context context) {
        try {
            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the handler registered for msgType and lets it handle the message. When none
     * exists, for example msgType -1 after a failed parse, it falls back to opening activityClass,
     * and when that is unset too nothing happens.
     */
    public void dispatchMessage(Context context,int  msgType, long msgId, JSONObject extData ){
        BasePush push = pushMap.get(msgType);
        if(push!=null){
            push.handle(context, msgType,  msgId,  extData);
        }else {
            if(activityClass!=null){
                Intent intent=new Intent(context,activityClass);
               context.startActivity(intent);
            }
        }
    }

    /**
     * Collects settings fluently; nothing takes effect until start is called.
     */
    public static class Builder {

        /**
         * 0 means unset, so applyBuilder does not save it.
         */
        private int audioType;

        private Class activityClass;

        private String channelName;

        /**
         * 0 means unset, so applyBuilder skips it.
         */
        private int notificationIcon;

        private SparseArray<BasePush> pushes = new SparseArray<>();

        private Context context;

        private BaiduPushListener listener;

        public Builder() {

        }

        public Builder setActivityClass(Class activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setAudioType(int audioType) {
            this.audioType = audioType;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        /**
         * A second push added for the same msgType replaces the first.
         */
        public Builder addPush(int msgType, BasePush push) {
            this.pushes.put(msgType, push);
            return this;
        }

        public Builder setListener(BaiduPushListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Keeps the application context rather than the one passed in; null is ignored, leaving
         * any earlier value.
         */
        public Builder setContext(Context context) {
            if (context != null) {
                this.context = context.getApplicationContext();
            }
            return this;
        }


        /**
         * setContext must be called first or this throws; the package name is saved before
         * applyBuilder runs, and applyBuilder may start push.
         */
        public void start() {
            if (context == null) {
                throw new NullPointerException("context 不能为空");
            }
            BdPushUtils.savePackageName(context);
            BdPushManager.getInstance().applyBuilder(context, this);
        }
    }

}
