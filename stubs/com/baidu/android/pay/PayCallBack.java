// Stand-in for a payment channel's SDK (billing, not rebuilt): it takes no money and answers unpaid.
// Stands in for the wallet SDK's PayCallBack.
package com.baidu.android.pay;

public interface PayCallBack {
    boolean isHideLoadingDialog();

    void onPayResult(int resultCode, String resultDesc);
}
