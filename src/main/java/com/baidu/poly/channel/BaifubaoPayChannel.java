/*
 * Starts a payment through the Baidu Wallet SDK with the "orderInfo" string from the pay info and
 * hands it a BaifubaoPayCallback that reports the result. Invalid input, and any Throwable raised
 * while starting the payment, are reported to the caller's callback as code 3.
 */
package com.baidu.poly.channel;

import android.app.Activity;

import com.baidu.poly.statistics.StabilityIndexKt;
import com.baidu.poly.statistics.StatusResult;
import com.baidu.poly.util.Logger;
import com.baidu.poly.wallet.paychannel.ChannelPayCallback;
import com.baidu.poly.wallet.paychannel.ChannelPayInfo;
import com.baidu.wallet.api.BaiduWallet;

public class BaifubaoPayChannel {

    public String payChannel;
    public static String getPayChannel(BaifubaoPayChannel baifubaoPayChannel) {
        return baifubaoPayChannel.payChannel;
    }

    public void pay(Activity activity, ChannelPayInfo info, ChannelPayCallback channelPayCallback) {
        // Null input gets a plain message instead of a StatusResult string; a null callback is
        // allowed here and in the catch block.
        if (info == null || info.payInfo == null) {
            if (channelPayCallback != null) {
                channelPayCallback.onResult(3, "baifubao pay info error");
            }
            return ;
        }
        // Stored before doPay so that BaifubaoPayCallback can read the channel name through
        // getPayChannel when the result arrives.
        payChannel = info.channel;
        try {
            BaiduWallet.getInstance().doPay(activity, info.payInfo.optString("orderInfo"), new BaifubaoPayCallback(this, channelPayCallback));
        } catch (Throwable e) {
            StabilityIndexKt.statPayStatus(119102, "3", payChannel, "-404404", e.getMessage());
            if (channelPayCallback != null) {
                StatusResult result = new StatusResult("-404404", e.getMessage());
                channelPayCallback.onResult(3, result.toString());
            }
            Logger.error("BaifubaoPay Error", e);
        }
    }
}
