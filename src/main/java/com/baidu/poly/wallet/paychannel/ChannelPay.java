/*
 * Routes a payment to a channel-specific implementation picked by the channel string in
 * ChannelPayInfo, and finishes the hosting activity once a branch has run. A missing or unknown
 * channel is reported to the callback with result code 3.
 */
package com.baidu.poly.wallet.paychannel;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.poly.channel.AliPayChannel;
import com.baidu.poly.channel.BaifubaoPayChannel;
import com.baidu.poly.channel.UnionPayChannel;

/**
 * 调起sdk支付
 */
public class ChannelPay implements IChannelPay {

    /**
     * 聚合支付通过接口请求得到的具体支付渠道，调起具体支付
     *
     * @param activity    current activity
     * @param channelInfo pay info
     * @param callback    pay results for caller
     */
    @Override
    public void pay(Activity activity, ChannelPayInfo channelInfo, ChannelPayCallback callback) {
        //支付渠道为空直接返回
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.channel)) {
            callback.onResult(3, "支付渠道不能为空");
            return;
        }
        switch (channelInfo.channel) {
            //银联支付，BAIDU-CHINAPAY-B2C
            case "BAIDU-CHINAPAY-B2C":
                // Only the union-pay branch passes payInfo alone; the other branches pass the
                // whole ChannelPayInfo.
                UnionPayChannel.startUnionPay(activity, channelInfo.payInfo, callback);
                break;
            //微信支付,BAIDU-SUPER-WECHAT-WISE
            case "BAIDU-SUPER-WECHAT-WISE":
                new WeChatPayChannel().pay(activity, channelInfo, callback);
                break;
            //支付宝，BAIDU-ALIPAY-WISE 及花呗
            case "BAIDU-ALIPAY-WISE":
            // Both HUABEI channel strings fall through to the same AliPayChannel call as the plain
            // Alipay channel.
            case "BAIDU-ALIPAY-WISE-HUABEI-PAY":
            case "BAIDU-ALIPAY-WISE-HUABEI-INSTALLMENT":
                new AliPayChannel().pay(activity, channelInfo, callback);
                break;
            //百付宝，BAIDU-BAIFUBAO-WISE
            case "BAIDU-BAIFUBAO-WISE":
                new BaifubaoPayChannel().pay(activity, channelInfo, callback);
                break;
            default:
                callback.onResult(3, "未知的支付方式");
                break;

        }
        // Runs after every switch branch, the default failure included, once the channel call has
        // returned.
        activity.finish();
    }
}
