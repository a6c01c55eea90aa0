/*
 * Handles a UI action that removes the title-bar action menu matching a tag from the request,
 * failing without an error code when the container has no title view.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class RemoveBtnByTagAction extends UIBaseAction{

    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {

        if (hybridContainer.getTitleView() == null) {
            Log.e(TAG, "titleView is null!!");
            return NativeResponse.fail();
        }
        // A request with no "tag" key targets the menu tagged "action"; param must be non-null
        // here, since it is read without a check.
        String tag = param.optString("tag", "action");
        hybridContainer.getTitleView().removeActionMenu(tag);
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
