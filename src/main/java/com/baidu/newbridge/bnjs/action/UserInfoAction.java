/*
 * Answers a synchronous hybrid call with the logged-in user's account data, the build environment
 * and the API hosts, serialized into one JSON string through GsonHelper. Every value is read at
 * call time from AccountUtils, APP, OAIDUtils, BridgeGatewayApi and ApkUtils, so each call
 * reflects the current login and environment.
 */
package com.baidu.newbridge.bnjs.action;

import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.newbridge.bnjs.model.BNJSEnv;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.OAIDUtils;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于返回当前登录用户的基础信息
 */
public class UserInfoAction extends BaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject params, Component component, String deliverData) {
        Map map = new HashMap();
        map.put("ucId", AccountUtils.getInstance().getUcId());
        map.put("token", AccountUtils.getInstance().getToken());
        // accId falls back to ucId when the account id is empty or null, so pages still receive an
        // id for accounts that lack one.
        map.put("accId", TextUtils.isEmpty(AccountUtils.getInstance().getAccId()) ? AccountUtils.getInstance().getUcId() : AccountUtils.getInstance().getAccId());
        map.put("isMainAccount", AccountUtils.getInstance().isMainAccount());
        // flowFlag is "preonline" only in the pre-online build. Every other environment, including
        // rd and qa, gets "default".
        if (APP.isPreOnline()) {
            map.put("flowFlag", "preonline");
        } else {
            map.put("flowFlag", "default");
        }
        map.put("userEditionType", AccountUtils.getInstance().getUserEditionType());
        // paasAppid is a fixed value sent on every call.
        map.put("paasAppid", 6);
        map.put("deviceNo", OAIDUtils.getDeviceId());
        map.put("host", BridgeGatewayApi.getHost());
        map.put("aipurchaseHost", BridgeGatewayApi.getAipurchaseHost());
        map.put("aipurchaseWorkHost", BridgeGatewayApi.getAipurchaseWorkHost());
        BNJSEnv bnjsEnv = new BNJSEnv();
        // The checks run in the order rd, qa, preOnline, online, and the first match wins; for
        // example, a qa build gets describe "qa" and type 1. If none matches, bnjsEnv keeps the
        // values it was constructed with.
        if (APP.isRd()) {
            bnjsEnv.describe = "rd";
            bnjsEnv.type = 0;
        } else if (APP.isQa()) {
            bnjsEnv.describe = "qa";
            bnjsEnv.type = 1;
        } else if (APP.isPreOnline()) {
            bnjsEnv.describe = "preOnline";
            bnjsEnv.type = 2;
        } else if (APP.isOnline()) {
            bnjsEnv.describe = "online";
            bnjsEnv.type = 3;
        }
        // The environment is sent both as the nested env object and flattened as top-level type
        // and describe, so pages can read either form.
        map.put("env", bnjsEnv);
        map.put("type", bnjsEnv.type);
        map.put("describe", bnjsEnv.describe);
        map.put("clientVersion", ApkUtils.getVersionName());
        // params, container and component are not read; the response depends only on app and
        // account state.
        return NativeResponse.success(GsonHelper.toJson(map));
    }

}
