/*
 * Persists a key and value string from the page into app preferences, prefixing the key with
 * "BNJS-" so GetDataAction can read it back.
 */
package com.baidu.newbridge.bnjs.action;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;

import org.json.JSONObject;

/**
 * 存储参数
 */
public class SaveDataAction extends BaseAction {

    public static void saveStoredValue(String key, String value) {
        // For example key "token" is stored as "BNJS-token"; the prefix must stay in step with
        // GetDataAction.getStoredValue or saved values can no longer be found.
        PreferencesUtil.putString("BNJS-" + key, value);
    }

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback,
                         Component component, String method) {
        if (jsonObject == null) {
            return;
        }
        String key = jsonObject.optString("key");
        String value = jsonObject.optString("value");
        saveStoredValue(key, value);
    }
}
