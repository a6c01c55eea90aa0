/*
 * Handles a UI action that swaps any open dialog for a loading indicator configured by the
 * request.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class ShowLoadingAction extends UIBaseAction {

    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {
        // Dismissal runs before the lifecycle check, so an existing dialog closes even when the
        // action fails.
        hybridContainer.getDialogView().dismissDialog();
        if (!hybridContainer.checkLifecycle()) return NativeResponse.fail();
        hybridContainer.getDialogView().showLoading(param);
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
