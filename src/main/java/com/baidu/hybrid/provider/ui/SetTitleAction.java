/*
 * Handles a UI action that sets the container's title-bar text from the request's "title" value,
 * failing with code 60016 when there is no title view.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class SetTitleAction extends UIBaseAction {

    /**
     * Hides UIBaseAction's TAG, so this class logs under its own name.
     */
    private static final String TAG = "SetTitleAction";

    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {

        if (hybridContainer.getTitleView() == null) {
            Log.e(TAG, "titleView is null!!");
            return NativeResponse.fail(60016L, "titleView is null");
        }
        // optString yields an empty string for a missing "title", so an absent key sets an empty
        // title instead of failing.
        hybridContainer.getTitleView().setTitle(param.optString("title"));
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
