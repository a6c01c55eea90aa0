/*
 * Reports app environment as JSON text: cuid, app name, version and channel; the calling
 * component's id, page and version when a component is given; the stored sidList; and the package
 * name.
 */
package com.baidu.hybrid.provider.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.JsonStrBuilder;

import org.json.JSONObject;

public class GetEnvAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component comp, String reqid) {
        // The same builder that getEnvInfo fills is finished here with end() to make the response
        // text.
        return NativeResponse.success(getEnvInfo(comp, reqid).end());
    }

    /**
     * Returns the builder still open rather than as text; the caller decides when to call end().
     */
    public JsonStrBuilder.ObjBuilder getEnvInfo(Component comp, String reqid) {
        JsonStrBuilder.ObjBuilder json = JsonStrBuilder.object();
        json.put("cuid", DcpsEnv.cuid());
        json.put("appName", DcpsEnv.appName());
        json.put("appVersion", DcpsEnv.versionName());
        json.put("appChannel", DcpsEnv.channel());

        // Without a component the three comp fields are left out entirely, not written as empty
        // values.
        if (null != comp) {
            json.put("compId", comp.getID());
            json.put("compPage", reqid);
            json.put("compVersion", comp.getVersion());
        }

        // sidList comes from the private comps preferences of the DcpsEnv context; an empty string
        // is written when no sidList was stored.
        SharedPreferences sp = DcpsEnv.getContext().getSharedPreferences("comps", Context.MODE_PRIVATE);
        json.put("sidList", sp.getString("sidList", ""));

        json.put("packageName", DcpsEnv.getPackageName());
        return json;
    }

}
