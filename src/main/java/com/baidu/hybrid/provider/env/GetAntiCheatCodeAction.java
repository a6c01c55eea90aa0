/*
 * Returns the value PhoneInfoUtil.getCheatInfo gives for the container's activity context, as a
 * one-field JSON object under accode, or a bare fail when that value is null.
 */
package com.baidu.hybrid.provider.env;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.env.PhoneInfoUtil;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class GetAntiCheatCodeAction extends BaseAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component comp, String reqid) {
        // Requires a non-null container, since its activity context is what the lookup reads.
        String info = PhoneInfoUtil.getCheatInfo(container.getActivityContext());
        if(info == null)
            return NativeResponse.fail();

        // Built by string formatting: a value abc gives {"accode":"abc"}.
        return NativeResponse.success(String.format("{\"accode\":\"%1$s\"}", info));
    }
}
