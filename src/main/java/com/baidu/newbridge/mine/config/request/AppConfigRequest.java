/*
 * Registers the config endpoints once, binding each parameter class to a URL and a response type.
 * The request methods then only build a parameter object and hand it over with the caller's
 * callback, which receives the parsed result.
 */
package com.baidu.newbridge.mine.config.request;

import android.content.Context;

import com.baidu.newbridge.mine.config.model.AgreementModel;
import com.baidu.newbridge.mine.config.model.AppConfigModel;
import com.baidu.newbridge.mine.config.model.AppScreenConfigModel;
import com.baidu.newbridge.mine.config.model.AppUfoUrlModel;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 配置相关
 */
public class AppConfigRequest extends AppRequest {
    // 注册接口
    static {
        // The screen-config endpoint uses the prefixed host, while the UFO and agreement endpoints
        // go through the gateway URL builder.
        registerClass("配置",
                AppScreenConfigParam.class,
                buildPrefixedUrl("/im/common/getConfigByDeviceNum"),
                AppScreenConfigModel.class);

        registerClass("配置",
                AppConfigParam.class,
                buildPrefixedUrl("/config/queryConfigServer"),
                AppConfigModel.class);

        registerClass("配置",
                AppUfoUrlParam.class,
                buildGatewayUrl("/aff/getUfoUrl"),
                AppUfoUrlModel.class);

        // registerType with a Gson TypeToken is needed here because the response is a generic
        // ArrayList, whose element type a plain class literal cannot carry after erasure.
        registerType(
                "配置",
                AgreementParam.class,
                buildGatewayUrl("/accord/getAccordVersion"),
                new TypeToken<ArrayList<AgreementModel>>() {}.getType());

    }

    public AppConfigRequest(Context context) {
        super(context);
    }


    public void requestAppConfig(NetworkRequestCallBack<AppConfigModel> requestCallBack) {
        AppConfigParam screenConfigParam = new AppConfigParam();
        // Fixed name and key select the pop-up config entry on the config server.
        screenConfigParam.configName = "b2b_app_popUp_config";
        screenConfigParam.configKey = "b2bAppPopUpConfig";
        requestDefault(screenConfigParam, requestCallBack);
    }

    public BridgeRequest requestAgreementList(NetworkRequestCallBack<ArrayList<AgreementModel>> requestCallBack) {
        // Unlike the other methods, this returns the BridgeRequest object so the caller can keep a
        // handle to the request.
        return requestWithFlag(new AgreementParam(), false, requestCallBack);
    }

    public void getAppUfoUrl(NetworkRequestCallBack<AppUfoUrlModel> requestCallBack) {
        // The parameter has no fields; its class alone selects the registered UFO URL endpoint.
        requestDefault(new AppUfoUrlParam(), requestCallBack);
    }

}
