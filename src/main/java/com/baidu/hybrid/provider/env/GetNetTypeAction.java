/*
 * Returns the current network type from DcpsEnv as a one-field JSON object keyed network.
 */
package com.baidu.hybrid.provider.env;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.JsonStrBuilder;

import org.json.JSONObject;

public class GetNetTypeAction extends BaseAction {

    /**
     * Builds the text from a single key-value pair, so the response holds only the network field.
     */
    private String getNetType() {
        return JsonStrBuilder.ObjBuilder.toJsonStr("network", DcpsEnv.getNetworkType());
    }

    /**
     * Returns true here, while every other env action returns false.
     */
    @Override
    public boolean needStatRunloop() {
        return true;
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component comp, String reqid) {
        return NativeResponse.success(getNetType());
    }
}
