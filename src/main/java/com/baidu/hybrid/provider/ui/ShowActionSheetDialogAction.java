/*
 * Checks the choices, copies them into a list and opens an ActionSheetDialog. The dialog receives
 * the page's callback, so the dialog itself answers the page.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.widget.ActionSheetDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 底部选项列表：参数choices为选项文字数组，defaultChoice为高亮选项的下标(缺省-1)；
 * 页面收到所选选项的下标，取消时不回调
 */
public class ShowActionSheetDialogAction extends UIBaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject param, BaseAction.AsyncCallback callback,
                         Component caller, String method) {
        // A null param counts as missing choices, which also keeps the param.optInt call below
        // from seeing null.
        JSONArray array = param == null ? null : param.optJSONArray("choices");
        if (array == null || array.length() == 0) {
            callback.callback(NativeResponse.fail(60011, "choices is empty"));
            return;
        }
        // When the lifecycle check fails, the method returns without calling callback, so the page
        // gets no answer at all.
        if (!hybridContainer.checkLifecycle()) {
            return;
        }
        ArrayList<String> choices = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            // optString turns non-string entries into text, so 3 becomes "3".
            choices.add(array.optString(i));
        }
        new ActionSheetDialog(hybridContainer, callback, choices, param.optInt("defaultChoice", -1)).show();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
