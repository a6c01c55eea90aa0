// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
// The cashier panel of this stand-in shows nothing: it answers the waiting listener at once
// with Cashier's result, unpaid unless a test set otherwise.
package com.baidu.poly.widget;

import android.content.Context;
import android.os.Bundle;

import com.baidu.poly.Cashier;

public class PolyActivity {
    public static Cashier.PayResultListener payResultListener;

    public static void startPay(Context context, Bundle arguments) {
        Cashier.PayResultListener listener = payResultListener;
        payResultListener = null;
        if (listener != null) {
            int status = Cashier.getTestResult();
            listener.onResult(status, status == 0 ? "支付成功" : "未支付");
        }
    }
}
