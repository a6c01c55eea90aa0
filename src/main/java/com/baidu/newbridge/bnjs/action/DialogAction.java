/*
 * Shows a native alert dialog built from the hybrid page's JSON: a title, a message, an optional
 * cancel button and a confirm label that defaults to 确定. Only the confirm button reports back,
 * with a success response.
 */
package com.baidu.newbridge.bnjs.action;

import android.content.DialogInterface;

import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * 展示dialog
 */
public class DialogAction extends BaseAction {


    @Override
    public void doAction(HybridContainer container, JSONObject params, final AsyncCallback callback, Component component, String deliverData) {
        // With no params, no dialog is shown and neither the callback nor the base action runs.
        if (params == null) {
            return;
        }
        String title = params.optString("title");
        String msg = params.optString("msg");
        // optBoolean gives false when hasCancel is absent, so the cancel button appears only when
        // the page asks for it.
        boolean hasCancel = params.optBoolean("hasCancel");
        String confirmTitle = params.optString("confirmTitle", "确定");
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(container.getActivityContext());
        dialog.setTitle(title).setMessage(msg);
        if (hasCancel) {
            // The cancel handler is empty: tapping it closes the dialog without calling the
            // callback, so the page gets no response for a cancel.
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        dialog.setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.callback(NativeResponse.success());
            }
        });
        dialog.create().show();
        super.doAction(container, params, callback, component, deliverData);
    }

}
