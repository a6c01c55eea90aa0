/*
 * Hybrid-container action that, when a page invokes it, asks PhoneInfoUtil to set the location and
 * reads an optional "type" parameter, which defaults to an empty string when absent.
 */
package com.baidu.hybrid.provider.env;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.env.PhoneInfoUtil;
import com.baidu.hybrid.provider.BaseAction;

import org.json.JSONObject;

/**
 * 通知SDK获取定位
 */
public class WaimaiAntiCheatingSDKAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject params, final AsyncCallback callback, Component component, String actionName) {
        PhoneInfoUtil.setLocation();
        String type = params.optString("type", "");
    }
}
