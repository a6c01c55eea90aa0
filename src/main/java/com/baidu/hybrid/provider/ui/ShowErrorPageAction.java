/*
 * Handles a UI action that shows an error page in the container's tip view with the request's
 * text, flag and type. It fails when there is no tip view or the lifecycle check fails, and with
 * code 60011 when type is missing.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class ShowErrorPageAction extends UIBaseAction{

    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {

        if (hybridContainer.getTipView() == null) {
            Log.e(TAG, "tipView is null!!");
            return NativeResponse.fail();
        }
        if (!hybridContainer.checkLifecycle()) return  NativeResponse.fail();
        int flag = param.optInt("flag");
        // -2 marks an absent "type": {"text":"x"} yields -2 and fails, as does an explicit -2,
        // while type 0 passes; flag defaults to 0.
        int type = param.optInt("type", -2);
        if (type == -2) {
            return NativeResponse.fail(60011L, "type \u53c2\u6570\u9519\u8bef");
        }
        hybridContainer.getTipView().showError(param.optString("text"), flag, type);
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
