/*
 * Runs on the main looper and turns an AliPayResult posted by AliPayTask into a statistic and a
 * call on the channel's callback. Only messages with what 1 are handled. The Alipay resultStatus
 * string is mapped to channel codes 0, 1, 2 or 3, and the memo becomes the StatusResult message.
 */
package com.baidu.poly.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.poly.statistics.StabilityIndexKt;
import com.baidu.poly.statistics.StatusResult;

public class PayResultHandler extends Handler {

    public final AliPayChannel aliPayChannel;

    public PayResultHandler(AliPayChannel aliPayChannel, Looper looper) {
        super(looper);
        this.aliPayChannel = aliPayChannel;
    }

    @Override
    public void handleMessage(Message msg) {
        // The channel's handler is this handler as AliPayChannel builds it, so this clears every
        // other queued message and callback; only the message being handled is delivered.
        AliPayChannel.getHandler(aliPayChannel).removeCallbacksAndMessages(null);
        switch (msg.what) {
            case 1: {
                // The cast relies on AliPayTask putting an AliPayResult in obj for what 1.
                AliPayResult aliPayResult = (AliPayResult) msg.obj;
                String resultInfo = aliPayResult.getResult();
                String resultStatus = aliPayResult.getResultStatus();
                StatusResult result;
                String memo = aliPayResult.getMemo();
                result = new StatusResult(resultStatus, memo);
                // 将支付宝 resultStatus 映射为渠道回调结果码
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Example: "9000" gives code 0 and 119100, "8000" gives 1 and 119101, "6001"
                    // gives 2 and 119103.
                    StabilityIndexKt.statPayStatus(119100, "2", AliPayChannel.getPayChannel(aliPayChannel), resultStatus, memo);
                    AliPayChannel.getCallback(aliPayChannel).onResult(0, result.toString());
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    StabilityIndexKt.statPayStatus(119101, "23", AliPayChannel.getPayChannel(aliPayChannel), resultStatus, memo);
                    AliPayChannel.getCallback(aliPayChannel).onResult(1, result.toString());
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    StabilityIndexKt.statPayStatus(119103, "4", AliPayChannel.getPayChannel(aliPayChannel), resultStatus, memo);
                    AliPayChannel.getCallback(aliPayChannel).onResult(2, result.toString());
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    StabilityIndexKt.statPayStatus(119102, "3", AliPayChannel.getPayChannel(aliPayChannel), resultStatus, memo);
                    AliPayChannel.getCallback(aliPayChannel).onResult(3, result.toString());
                } else {
                    StabilityIndexKt.statPayStatus(119102, "3", AliPayChannel.getPayChannel(aliPayChannel), resultStatus, memo);
                    AliPayChannel.getCallback(aliPayChannel).onResult(3, result.toString());
                }
                break;
            }
            // Other message types do nothing here, but the queue has still been cleared above.
            default:
                break;
        }
    }
}
