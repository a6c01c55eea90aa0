/*
 * Opens the system dialer with a number from the page's "phoneNo" argument filled in. It checks
 * the arguments, the container and its activity in that order, and each check has its own failure
 * code.
 */
package com.baidu.hybrid.provider.device;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * 拨打电话Action
 */
public class CallAction extends BaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer context, JSONObject params, Component component, String rootPath) {
        if (params == null) {
            return NativeResponse.fail(60011L, "args is null");
        }
        // A missing or empty number fails with 60011 before the container is looked at.
        String phoneNo = params.optString("phoneNo");
        if (TextUtils.isEmpty(phoneNo)) {
            return NativeResponse.fail(60011L, "phoneNo is null");
        } else if (context == null) {
            return NativeResponse.fail(50012L, "context is null");
        } else if(context.getActivityContext() == null){
            return NativeResponse.fail(50012L, "context is null");
        }
        // ACTION_DIAL only opens the dialer with the number entered; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNo));
        context.getActivityContext().startActivity(intent);
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
