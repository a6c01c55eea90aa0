// Stand-in for a payment channel's SDK (billing, not rebuilt): it takes no money and answers unpaid.
// Stands in for the Alipay SDK's PayTask.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers "6002" (not paid) with the order text as the result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", orderInfo == null ? "" : orderInfo);
        result.put("memo", "未支付");
        return result;
    }
}
