/*
 * Receives Baidu push callbacks and forwards them to the app's BaiduPushListener held by the
 * BdPushManager singleton. A successful bind is saved and reported along with a bind-parameter
 * builder. Pass-through messages reach the listener and may play an alert sound. A notification
 * click goes to the listener and then to BdPushManager.dispatchMessage, or opens the launcher
 * activity when no listener is set. Tag callbacks and notification arrival are only logged.
 */
package com.baidu.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.push.BdPushUtils;
import com.baidu.push.listener.BaiduPushListener;
import com.baidu.push.manager.BdPushManager;
import com.baidu.push.param.BaiDuPushBindParam;

import java.util.List;

import org.json.JSONObject;

public class BDPushMessageReceiver extends PushMessageReceiver {
    /**
     * 提示音id
     */
    public int soundId;

    public static int getSoundId(BDPushMessageReceiver receiver) {
        return receiver.soundId;
    }

    /**
     * With no listener the result is only logged, and saveBindInfo is skipped even on success. On
     * success the listener receives a fresh bind builder; on any non-zero errorCode it receives
     * null.
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Log.d("BDPushMessageReceiver", "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);
        BaiduPushListener pushListener = BdPushManager.getInstance().getPushListener();
        if (pushListener != null) {
            BaiDuPushBindParam.Builder pushBind = null;
            if (errorCode == 0) {
                Log.d("BDPushMessageReceiver", "绑定成功");
                BdPushUtils.saveBindInfo(context, appid, userId, channelId, requestId);
                pushBind = new BaiDuPushBindParam.Builder(context);
            }
            pushListener.onBind(context, errorCode, pushBind);
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        BaiduPushListener pushListener = BdPushManager.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.onUnbind(context, errorCode, requestId);
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        Log.d("BDPushMessageReceiver", "onSetTags errorCode=" + errorCode + " successTags=" + sucessTags
                + " failTags=" + failTags + " requestId=" + requestId);
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        Log.d("BDPushMessageReceiver", "onDelTags errorCode=" + errorCode + " successTags=" + sucessTags
                + " failTags=" + failTags + " requestId=" + requestId);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        Log.d("BDPushMessageReceiver", "onListTags errorCode=" + errorCode + " tags=" + tags);
    }


    /**
     * The listener is called before the sound check, and the sound check runs even when no
     * listener is set.
     */
    @Override
    public void onMessage(Context context, String message, String customContentString, int pushType) {
        Log.d("BDPushMessageReceiver", "onMessage s  : " + message + "        s1 : " + customContentString);

        // 透传方式
        BaiduPushListener pushListener = BdPushManager.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.onMessage(context, message, customContentString, pushType);
        }
        playAlertSound(context, customContentString);
    }

    /**
     * 直达询盘提示音: a direct enquiry (msgType 9) whose sound switch is on plays the audio the
     * builder stored, while notifications are enabled. PlayOnLoadListener plays it once loaded.
     */
    public final void playAlertSound(Context context, String customContentString) {
        int audio = BdPushUtils.getInt(context, "audio");
        try {
            JSONObject json = new JSONObject(customContentString);
            // Returns without sound when the stored audio reads as -1, when the content is not
            // JSON, or when notifications are disabled. For example, {"msgType":9,"switch":1}
            // passes these checks while {"msgType":3} does not.
            if (audio == -1 || json.optInt("msgType") != 9 || json.optInt("switch") != 1
                    || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Each qualifying message creates its own single-stream SoundPool; load is asynchronous,
        // so playback starts in PlayOnLoadListener.
        SoundPool soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        PlayOnLoadListener listener = new PlayOnLoadListener();
        listener.receiver = this;
        soundPool.setOnLoadCompleteListener(listener);
        soundId = soundPool.load(context, audio, 1);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        Log.d("BDPushMessageReceiver", "onNotificationArrived: " + customContentString);
    }

    /**
     * Only when a listener is set is the content dispatched by msgType; without one, the app's
     * launcher activity is started if the package has one.
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        Log.d("BDPushMessageReceiver", "onNotificationClicked: " + customContentString);
        BaiduPushListener pushListener = BdPushManager.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.onNotificationClicked(context, title, description, customContentString);
            // 主动透传
            handlePassThroughMessage(context, customContentString);
        } else {
            // 未设置监听时拉起应用启动页
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }
    }

    /**
     * 消息透传
     *
     * @param context             上下文
     * @param customContentString 自定义内容（json）
     */
    public final void handlePassThroughMessage(Context context, String customContentString) {
        // These defaults let a message without parseable JSON still dispatch as msgType -1, msgId
        // 0 and null extParams. For example, {"msgType":3,"msgId":42} dispatches type 3 with id 42
        // and null extParams, since extData is missing.
        int msgType = -1;
        long msgId = 0;
        JSONObject extParams = null;
        try {
            JSONObject jsonObject = new JSONObject(customContentString);
            msgType = jsonObject.optInt("msgType", -1);
            msgId = jsonObject.optLong("msgId");
            extParams = jsonObject.optJSONObject("extData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BdPushManager.getInstance().dispatchMessage(context, msgType, msgId, extParams);
    }

    // 声音加载完成后播放
    static class PlayOnLoadListener implements SoundPool.OnLoadCompleteListener {
        /**
         * Receiver whose soundId is played; it is set right after construction.
         */
        public BDPushMessageReceiver receiver;

        /**
         * Plays the receiver's soundId once at full volume, with no loop and normal rate, using
         * neither sampleId nor status.
         */
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            //播放该音效
            soundPool.play(BDPushMessageReceiver.getSoundId(this.receiver), 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
