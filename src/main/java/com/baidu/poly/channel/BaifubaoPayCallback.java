/*
 * Receives the Baidu Wallet pay result for BaifubaoPayChannel. It records a stability statistic
 * chosen by the result code, then forwards the raw code and a StatusResult string to the caller's
 * callback.
 */
package com.baidu.poly.channel;

import android.text.TextUtils;

import com.baidu.android.pay.PayCallBack;
import com.baidu.poly.statistics.StabilityIndexKt;
import com.baidu.poly.statistics.StatusResult;
import com.baidu.poly.wallet.paychannel.ChannelPayCallback;

public class BaifubaoPayCallback implements PayCallBack {

    public final BaifubaoPayChannel baifubaoPayChannel;
    public final ChannelPayCallback callback;

    public BaifubaoPayCallback(BaifubaoPayChannel baifubaoPayChannel, ChannelPayCallback callback) {
        this.baifubaoPayChannel = baifubaoPayChannel;
        this.callback = callback;
    }

    @Override
    public boolean isHideLoadingDialog() {
        return false;
    }

    @Override
    public void onPayResult(int resultCode, String resultDesc) {
        // Codes are compared as strings. 0 records 119100/"2", 1 records 119101/"23", 2 records
        // 119103/"4", and 3 or any other code records 119102/"3"; for example resultCode 5 takes
        // the last branch. PayResultHandler uses the same ids for Alipay's 9000, 8000, 6001 and
        // the rest.
        if (TextUtils.equals("0", resultCode + "")) {
            StabilityIndexKt.statPayStatus(119100, "2", BaifubaoPayChannel.getPayChannel(baifubaoPayChannel), resultCode + "", resultDesc);
        } else if (TextUtils.equals("3", resultCode + "")) {
            StabilityIndexKt.statPayStatus(119102, "3", BaifubaoPayChannel.getPayChannel(baifubaoPayChannel), resultCode + "", resultDesc);
        } else if (TextUtils.equals("1", resultCode + "")) {
            StabilityIndexKt.statPayStatus(119101, "23", BaifubaoPayChannel.getPayChannel(baifubaoPayChannel), resultCode + "", resultDesc);
        } else if (TextUtils.equals("2", resultCode + "")) {
            StabilityIndexKt.statPayStatus(119103, "4", BaifubaoPayChannel.getPayChannel(baifubaoPayChannel), resultCode + "", resultDesc);
        } else {
            StabilityIndexKt.statPayStatus(119102, "3", BaifubaoPayChannel.getPayChannel(baifubaoPayChannel), resultCode + "", resultDesc);
        }
        // The callback gets resultCode unchanged, so codes outside 0 to 3 reach the caller as they
        // are.
        if (callback != null) {
            StatusResult result = new StatusResult(resultCode, resultDesc);
            callback.onResult(resultCode, result.toString());
        }
    }

}
