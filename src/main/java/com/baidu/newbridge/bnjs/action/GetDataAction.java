/*
 * Reads a string previously written by SaveDataAction, looking it up under the same "BNJS-" key
 * prefix, and returns it to the page as a success response.
 */
package com.baidu.newbridge.bnjs.action;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * 获取存储参数
 */
public class GetDataAction extends BaseAction {

    /**
     * Public and static so native code can read page-saved values too; a key never saved comes
     * back as the empty default given here.
     */
    public static String getStoredValue(String key) {
        return PreferencesUtil.getString("BNJS-" + key, "");
    }

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback,
                         Component component, String method) {
        if (jsonObject == null) {
            asyncCallback.callback(NativeResponse.fail());
            return;
        }
        String key = jsonObject.optString("key");
        String value = getStoredValue(key);
        asyncCallback.callback(NativeResponse.success(value));
    }
}
