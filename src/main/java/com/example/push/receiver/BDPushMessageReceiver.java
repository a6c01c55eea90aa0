/*
 * Receives Baidu push callbacks and turns them into app actions. A successful bind saves the
 * returned ids and gives the registered listener a bind-parameter builder. A notification click
 * goes to the listener and then, through dispatchCustomContent, to BdPushManager.dispatchMessage;
 * when no listener is set, it launches the app by package action instead. A pass-through message
 * is parsed, shown as a local notification that opens MiddleActivity, and may play a sound. The
 * tag callbacks and notification arrival only log, and unbind does nothing.
 */
package com.example.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.example.push.BdNotificationUtils;
import com.example.push.BdPushUtils;
import com.example.push.MiddleActivity;
import com.example.push.listener.BaiduPushListener;
import com.example.push.manager.BdPushManager;
import com.example.push.param.BaiDuPushBindParam;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class BDPushMessageReceiver extends PushMessageReceiver {

    /**
     * Read by SoundLoadListener when a sample finishes loading.
     */
    int soundId;

    /**
     * Static so numbering continues across receiver instances; the first message gets 1.
     */
    private static AtomicInteger messageCounter = new AtomicInteger();

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        Log.d("BDPushMessageReceiver", "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);
        // The listener is set only by BdPushManager.initPush; without it the bind result,
        // including the ids, is neither saved nor reported.
        BaiduPushListener listener = BdPushManager.getInstance().getListener();
        if (listener != null) {
            BaiDuPushBindParam.Builder builder = null;
            if (errorCode == 0) {
                Log.d("BDPushMessageReceiver", "绑定成功");
                // The ids are saved before the builder is made because its constructor reads the
                // user and channel ids back through BdPushUtils.
                BdPushUtils.saveIds(context, appid, userId, channelId, requestId);
                builder = new BaiDuPushBindParam.Builder(context);
            }
            // builder is null whenever errorCode is non-zero.
            listener.onBindResult(context, errorCode, builder);
        }
    }

    /**
     * 接收通知到达的函数
     *
     * @param context       上下文
     * @param title         推送的通知的标题
     * @param description   推送的通知的描述
     * @param customContent 自定义内容,为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContent) {
        Log.d("BDPushMessageReceiver", "onNotificationArrived: " + customContent);
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent) {
        Log.d("BDPushMessageReceiver", "onNotificationClicked: " + customContent);
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContent;
        BaiduPushListener listener = BdPushManager.getInstance().getListener();
        if (listener != null) {
            // The listener is told first; then the custom content is routed to a msgType handler
            // or to the fallback activity.
            listener.onNotificationClick(context, title, description, customContent);
            // 处理其他的自定义消息
            dispatchCustomContent(context, customContent);
        } else {
            // With no listener, an implicit intent whose action is the package name is tried; the
            // resolveActivity check avoids starting an intent that no activity handles, which
            // would throw.
            Intent intent = new Intent();
            intent.setAction(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * setTags() 的回调函数。
     * @param context       上下文
     * @param errorCode     错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags    设置成功的tag
     * @param failTags      设置失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        Log.d("BDPushMessageReceiver","onSetTags errorCode="+errorCode+" successTags="+sucessTags+" failTags="+failTags+" requestId="+requestId);
    }
    /**
     * delTags() 的回调函数。
     * @param context       上下文
     * @param errorCode     错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags    成功删除的tag
     * @param failTags      删除失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        Log.d("BDPushMessageReceiver","onDelTags errorCode="+errorCode+" successTags="+sucessTags+" failTags="+failTags+" requestId="+requestId);
    }
    /**
     * listTags() 的回调函数。
     * @param context       上下文
     * @param errorCode     错误码。0表示列举tag成功；非0表示失败。
     * @param tags          当前应用设置的所有tag。
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        Log.d("BDPushMessageReceiver","onListTags errorCode="+errorCode+" tags="+tags);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }


    @Override
    public void onMessage(Context context, String s, String s1,int i) {
        Log.d("BDPushMessageReceiver", "onMessage s  : " + s + "        s1 : " + s1);

        // Only the message body s is used; the second string is just logged and the int is
        // ignored.
        handleMessage(context, s);
    }

    private void handleMessage(Context context, String s) {
        String title =null;
        String description = null;
        JSONObject custom_content = null;
        String msgType =null, switchStatus = null;
        // A parse failure is only printed; title, description and custom_content then stay null,
        // and the notification is still shown.
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString returns a default rather than null for a missing key, so the later string
            // checks cannot throw.
            title = jsonObject.optString("title");
            description = jsonObject.optString("description");
            custom_content = jsonObject.optJSONObject("custom_content");
            if (custom_content != null) {
                msgType = custom_content.optString("msgType");
                switchStatus = custom_content.optString("switch");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Intent intent = new Intent(context,MiddleActivity.class);
        // The whole custom_content object travels as JSON text in the data extra, or as null when
        // it is absent.
        intent.putExtra("data", custom_content == null ? null : custom_content.toString());
        // Starts MiddleActivity in a fresh task, clearing any activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Each message passes a new counter value to showNotification.
        BdNotificationUtils.showNotification(context, intent, title, description, messageCounter.incrementAndGet());
        Log.d("BDPushMessageReceiver", "msgType s : " + msgType + "        switchStatus : " + switchStatus);
        // The sound plays only when the user allows notifications and the custom content carries
        // msgType 9 with switch 1. The values are compared as strings, and optString turns a
        // numeric JSON 9 into the text "9", so it still matches.
        if (BdNotificationUtils.areNotificationsEnabled(context)) {
            if ("9".equals(msgType) && "1".equals(switchStatus)) {
                //播放提示音
                BdNotificationUtils.playNotificationSound(context);
                Log.d("BDPushMessageReceiver", "msgType---------- s : " + msgType + "        switchStatus : " + switchStatus);
            }
        }

    }


    /**
     * 处理自定义消息体，这里主要处理跟业务相关的
     * @param context 上下文
     */
    private void dispatchCustomContent(Context context, String s) {
        // These defaults stand when parsing fails (msgType -1, msgId 0, extData null); a null or
        // non-JSON payload is swallowed, and the message is still dispatched with these values.
        int msgType = -1;
        long msgId = 0;
        JSONObject extData = null;
        try {
            JSONObject json = new JSONObject(s);
            // optInt also converts a numeric string, so "3" and 3 both give 3.
            msgType = json.optInt("msgType",-1);
            msgId = json.optLong("msgId");
            extData = json.optJSONObject("extData");
        } catch (Exception e) {

        }
        BdPushManager.getInstance().dispatchMessage(context, msgType, msgId, extData);
    }


}
