/*
 * Sends switch reads and updates to the gateway and hands the results to a NetworkRequestCallBack.
 * A static block pairs each param class with a gateway path and a response type. Each public
 * method first packs its input into the matching param object, then calls requestDefault.
 */
package com.baidu.newbridge.mine.set.request;

import android.content.Context;

import com.baidu.newbridge.mine.set.request.param.APPSwitchEditParam;
import com.baidu.newbridge.mine.set.request.param.APPSwitchGetParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class APPSwitchRequest extends AppRequest {

    static {
        // Both registrations use the label 开关. Updates expect no body (Void), while reads decode
        // into a TreeMap from switch name to integer state.
        registerClass("开关", APPSwitchEditParam.class, buildGatewayUrl("/aff/switchSetting"), Void.class);
        registerType("开关", APPSwitchGetParam.class, buildGatewayUrl("/aff/switchStatus"),
                new TypeToken<TreeMap<String, Integer>>() {
                }.getType());
    }

    public APPSwitchRequest(Context context) {
        super(context);
    }

    /**
     * 更新开关状态
     */
    public void updateSwitches(Map<String, Integer> switches, NetworkRequestCallBack callBack) {
        // A null map returns at once, so the callback never fires. An empty map sends a param
        // whose scene was never set.
        if (switches == null) {
            return;
        }
        APPSwitchEditParam requestParam = new APPSwitchEditParam();
        Iterator<Map.Entry<String, Integer>> iterator = switches.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            requestParam.addKeyValue(entry.getKey(), entry.getValue());
        }
        requestDefault(requestParam, callBack);
    }


    /**
     * 获取开关状态
     */
    public void getSwitches(NetworkRequestCallBack<TreeMap<String, Integer>> callBack, String... keys) {
        // Null keys return without calling back. An empty varargs array sends a request whose
        // scene stays unset.
        if (keys == null) {
            return;
        }
        APPSwitchGetParam requestParam = new APPSwitchGetParam();
        for (String key : keys) {
            requestParam.addKeyValue(key);
        }
        requestDefault(requestParam, callBack);
    }
}
