/*
 * Holds the resultStatus, result and memo strings picked out of the raw map that the Alipay SDK
 * returns, for PayResultHandler to map to a channel code.
 */
package com.baidu.poly.channel;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult {

    public String resultStatus;
    public String result;
    public String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null; PayResultHandler then matches no status code
        // and reports code 3.
        if (rawResult == null) {
            return;
        }

        // Keys other than these three are ignored, and a key that is absent leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
