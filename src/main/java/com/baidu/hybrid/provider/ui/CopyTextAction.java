/*
 * Copies the request's "text" field to the system clipboard as plain text. It answers through the
 * callback with success, or with a failure code for empty input or a failed copy.
 */
package com.baidu.hybrid.provider.ui;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class CopyTextAction extends BaseAction {

    @TargetApi(11)
    @Override
    public void doAction(HybridContainer container, JSONObject param, BaseAction.AsyncCallback callback, Component component, String bdboxJSBridge) {
        super.doAction(container,param,callback,component,bdboxJSBridge);

        // A missing "text" key defaults to an empty string, so absent and empty text both fail
        // with code 60011.
        String str = param.optString("text", "");
        if (TextUtils.isEmpty(str)) {
            callback.callback(NativeResponse.fail(60011L, "text is null"));
            return;
        }

        // Any exception from building the clip or reaching the clipboard service is reported as
        // code 60017 instead of propagating.
        try {
            // "comptext" is only the clip's label; the copied content is str.
            ClipData clipData = ClipData.newPlainText("comptext", str);
            ClipboardManager clipboard = (ClipboardManager) container.getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clipData);
            callback.callback(NativeResponse.success());
        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(NativeResponse.fail(60017L, "copy text failed"));
        }
    }

    @Override
    public boolean needStatRunloop(){
        return true;
    }
}
