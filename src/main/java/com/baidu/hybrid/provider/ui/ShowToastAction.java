/*
 * Handles a UI action that shows the request's "text" as a toast through SingleToast, failing with
 * code 60011 when parameters are null.
 */
package com.baidu.hybrid.provider.ui;

import android.widget.Toast;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.SingleToast;

import org.json.JSONObject;

public class ShowToastAction extends UIBaseAction {

    public ShowToastAction() {
    }

    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {
        if (param == null) {
            return NativeResponse.fail(60011L, "args can't be null");
        }

        // Only length 0 gives a short toast; any other value, e.g. 1 or -1, gives
        // Toast.LENGTH_LONG, and a missing key counts as 0.
        int length = param.optInt("length", 0);

        if (length == 0) {
            SingleToast.show(hybridContainer.getActivityContext(), param.optString("text"), Toast.LENGTH_SHORT);
        } else {
            SingleToast.show(hybridContainer.getActivityContext(), param.optString("text"), Toast.LENGTH_LONG);
        }
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
