// Stand-in for the cloud push service's receiver base class (outside SDK, a host): the service
// (here PushManager) sends the app a broadcast for each event, and onReceive hands it to the
// callback the app overrides.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Unlike the push service's receiver, this stub has no branch for tag results, so it never
     * calls onSetTags, onDelTags or onListTags, while the service's receiver hands tag-request
     * results to them. An action it doesn't know is dropped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushManager.ACTION_BIND.equals(action)) {
            onBind(context, intent.getIntExtra("errorCode", 0), intent.getStringExtra("appid"),
                    intent.getStringExtra("userId"), intent.getStringExtra("channelId"),
                    intent.getStringExtra("requestId"));
        } else if (PushManager.ACTION_UNBIND.equals(action)) {
            onUnbind(context, intent.getIntExtra("errorCode", 0), intent.getStringExtra("requestId"));
        } else if (PushManager.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContent"),
                    intent.getIntExtra("pushType", 0));
        } else if (PushManager.ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("customContent"));
        } else if (PushManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("customContent"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                                String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString, int pushType);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);
}
