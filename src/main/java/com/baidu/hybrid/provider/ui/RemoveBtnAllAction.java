/*
 * Handles a UI action that clears every action menu from the container's title bar, answering
 * synchronously with success, or with failure code 60016 when the container has no title view.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class RemoveBtnAllAction extends UIBaseAction{

    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {

        // The container can return no title view, so that case is reported as a failure before any
        // menu call.
        if (hybridContainer.getTitleView() == null) {
            Log.e(TAG, "titleView is null!!");
            return NativeResponse.fail(60016L, "titleView is null");
        }
        hybridContainer.getTitleView().removeAllActionMenu();
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
