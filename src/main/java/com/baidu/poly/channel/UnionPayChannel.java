/*
 * Starts a UnionPay payment by launching ChinaPayAgentActivity with the "tn" value of the pay info
 * as its orderInfo extra, after registering the caller's callback on that activity's companion. A
 * null pay info is reported as code 3 and nothing is started.
 */
package com.baidu.poly.channel;

import android.app.Activity;
import android.content.Intent;

import com.baidu.poly.wallet.paychannel.ChannelPayCallback;
import com.baidu.poly.wallet.paychannel.ChinaPayAgentActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class UnionPayChannel {
    public static final void startUnionPay(@NotNull Activity activity, @Nullable JSONObject payInfo, @Nullable ChannelPayCallback channelPayCallback) {
        if (payInfo == null) {
            if (channelPayCallback != null) {
                channelPayCallback.onResult(3, "union_pay_info_null_error");
            }
            return ;
        }
        Intent agentIntent = new Intent(activity, ChinaPayAgentActivity.class);
        // optString gives an empty string when "tn" is missing, and the activity still starts.
        agentIntent.putExtra("orderInfo", payInfo.optString("tn"));

        // Registered before startActivity so the callback is in place when the agent activity
        // runs; it goes through the companion object, not the intent.
        ChinaPayAgentActivity.Companion.setCallback(channelPayCallback);
        activity.startActivity(agentIntent);
    }

}
