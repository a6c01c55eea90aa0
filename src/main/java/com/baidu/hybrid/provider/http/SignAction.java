/*
 * Computes a signature synchronously. doActionSync reads "source" and "customerId" from the
 * request and returns code 60011 when source is empty. Otherwise it returns the SignTool result
 * wrapped as a JSON string under the key "result".
 */
package com.baidu.hybrid.provider.http;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.JsonStrBuilder;
import com.baidu.tuan.core.util.SignTool;

import org.json.JSONObject;

public class SignAction extends BaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer hybridContainer, JSONObject jsonObject, Component component, String providerName) {
        String result = null;

        String source = jsonObject.optString("source");
        // optInt gives 0 when customerId is absent or not a number, and that 0 is passed to
        // SignTool.sign unchanged.
        int customerId = jsonObject.optInt("customerId");
        // TextUtils.isEmpty is true for both null and "", and optString returns "" for a missing
        // key, so a missing source ends here.
        if(TextUtils.isEmpty(source)) {
            return NativeResponse.fail(60011, "source is null!");
        }
        if(TextUtils.isEmpty("customerId")) {
            return NativeResponse.fail(60011, "customerId is null!");
        }
        result = SignTool.sign(source, customerId);

        return NativeResponse.success(JsonStrBuilder.ObjBuilder.toJsonStr("result", result));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
