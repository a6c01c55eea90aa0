/*
 * Holds the page's onInit callback in a static field so native code can answer it later: doAction
 * stores it, replacing any earlier one, firePendingCallback sends success, and
 * clearPendingCallback drops it.
 */
package com.baidu.newbridge.bnjs.action;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class OnInitViewAction extends BaseAction {
    public static AsyncCallback pendingCallback;

    public static void firePendingCallback() {
        // Firing does not clear the field, so each call re-sends success until
        // clearPendingCallback runs; firing before any doAction does nothing.
        AsyncCallback callback = pendingCallback;
        if (callback != null) {
            callback.callback(NativeResponse.success());
        }
    }

    public static void clearPendingCallback() {
        pendingCallback = null;
    }

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback,
                         Component component, String method) {
        pendingCallback = asyncCallback;
    }
}
