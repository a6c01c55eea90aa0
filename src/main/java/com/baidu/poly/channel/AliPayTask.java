/*
 * Runs the blocking Alipay payV2 call on a worker thread and forwards the outcome. On success the
 * parsed result goes to the channel's main-looper handler as a message with what 1. Any Throwable
 * is instead reported straight to the channel callback on the worker thread as code 3.
 */
package com.baidu.poly.channel;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.baidu.poly.statistics.StabilityIndexKt;
import com.baidu.poly.statistics.StatusResult;
import com.baidu.poly.util.Logger;
import com.baidu.poly.wallet.paychannel.ChannelPayInfo;

import java.util.Map;

public class AliPayTask implements Runnable {

    public final Activity activity;
    public final ChannelPayInfo channelInfo;
    public final AliPayChannel aliPayChannel;

    public AliPayTask(AliPayChannel aliPayChannel, Activity activity, ChannelPayInfo channelInfo) {

        this.aliPayChannel = aliPayChannel;
        this.activity = activity;
        this.channelInfo = channelInfo;
    }

    @Override
    public void run() {
        try {
            PayTask alipay = new PayTask(activity);
            // payV2 does not return until the payment flow ends. The order string is the
            // "orderInfo" entry of payInfo, and optString gives an empty string if that entry is
            // absent.
            Map<String, String> result = alipay.payV2(channelInfo.payInfo.optString("orderInfo"), true);
            AliPayResult aliPayResult = new AliPayResult(result);
            Message msg = new Message();
            // PayResultHandler acts only on what 1 and drops any other value.
            msg.what = 1;
            msg.obj = aliPayResult;
            AliPayChannel.getHandler(aliPayChannel).sendMessage(msg);
        } catch (Throwable e) {
            // The statistic records -404404, while the callback's StatusResult carries "4000" with
            // the exception message; the callback is skipped if none is set.
            StabilityIndexKt.statPayStatus(119102, "3", AliPayChannel.getPayChannel(aliPayChannel), "-404404", e.getMessage());
            if (AliPayChannel.getCallback(aliPayChannel) != null) {
                StatusResult result = new StatusResult("4000", e.getMessage());
                AliPayChannel.getCallback(aliPayChannel).onResult(3, result.toString());
            }
            Logger.error("AliPay Error", e);
        }
    }

}
