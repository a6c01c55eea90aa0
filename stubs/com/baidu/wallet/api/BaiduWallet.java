// Stand-in for a payment channel's SDK (billing, not rebuilt): it takes no money and answers unpaid.
// Stands in for the wallet SDK's entry: every payment answers 3 (not paid).
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

public class BaiduWallet {
    private static final BaiduWallet INSTANCE = new BaiduWallet();

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    public void doPay(Context context, String orderInfo, PayCallBack callBack) {
        if (callBack != null) {
            callBack.onPayResult(3, "未支付");
        }
    }
}
