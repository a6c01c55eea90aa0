/*
 * Describes the device as a flat JSON object built from DcpsEnv at call time: a device name, the
 * fixed platform Android, OS info, and screen width and height.
 */
package com.baidu.hybrid.provider.env;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.JsonStrBuilder;

import org.json.JSONObject;

public class GetDeviceAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component comp, String reqid) {
        JsonStrBuilder.ObjBuilder json = JsonStrBuilder.object();
        json.put("name", DcpsEnv.deviceType());
        json.put("platform", "Android");
        json.put("os", DcpsEnv.osInfo());

        json.put("screenWidth", DcpsEnv.screenWidth());
        json.put("screenHeight", DcpsEnv.screenHeight());
        // end() closes the builder and yields the JSON text that is returned; no branch here
        // reports failure.
        return NativeResponse.success(json.end());
    }

}
