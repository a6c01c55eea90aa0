/*
 * Handles a UI action that puts the container's tip view into its loading state and ignores the
 * request parameters. It fails without an error code when there is no tip view or the container's
 * lifecycle check does not pass.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class ShowLoadingPageAction  extends UIBaseAction{



    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {

        if (hybridContainer.getTipView() == null) {
            Log.e(TAG, "tipView is null!!");
            return NativeResponse.fail();
        }
        if (!hybridContainer.checkLifecycle()) return  NativeResponse.fail();
        hybridContainer.getTipView().showLoading();
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

}
