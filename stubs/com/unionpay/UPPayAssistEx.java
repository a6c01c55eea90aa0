// Stand-in for a payment channel's SDK (billing, not rebuilt): it takes no money and answers unpaid.
// Stands in for the UnionPay SDK's UPPayAssistEx: no UnionPay app is there to start, so the
// agent screen stays until the user leaves it, which it reports as cancelled.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    /** -1: the UnionPay payment app is not there. */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
