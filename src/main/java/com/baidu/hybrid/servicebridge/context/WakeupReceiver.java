/*
 * Receives the wakeup broadcast and does nothing beyond reporting it to the analytics hook and
 * logging it.
 */
package com.baidu.hybrid.servicebridge.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.tuan.core.util.Log;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class WakeupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Log.d("Wakeup", "Received Wakeup Broadcast!");
    }
}
