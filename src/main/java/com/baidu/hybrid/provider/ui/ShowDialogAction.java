/*
 * Handles an asynchronous UI action that replaces any open dialog with one built from the request,
 * passing the callback on to the dialog view, and dismisses the dialog when the container is
 * destroyed.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.view.DialogView;
import com.baidu.hybrid.provider.BaseAction;

import org.json.JSONObject;

public class ShowDialogAction extends UIBaseAction {

    @Override
    public void doAction(final HybridContainer hybridContainer, JSONObject param, final BaseAction.AsyncCallback callback, Component caller, String method) {
        // Dismissal comes before the lifecycle check, so an earlier dialog is closed even when no
        // new one is shown.
        hybridContainer.getDialogView().dismissDialog();
        if (!hybridContainer.checkLifecycle()) return;
        hybridContainer.getDialogView().showDialog(param, callback);

        // Each call registers one more listener; on destroy it dismisses whatever dialog is
        // showing, guarding against getDialogView returning null.
        hybridContainer.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
            @Override
            public void onDestroy() {
                DialogView dialogView = hybridContainer.getDialogView();
                if (dialogView != null) {
                    dialogView.dismissDialog();
                }
            }
        });

    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
