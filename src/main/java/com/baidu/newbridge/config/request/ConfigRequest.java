/*
 * Declares the network calls for app configuration: a static block maps each parameter class to
 * its endpoint and response type, and requestScreenConfig sends a SplashConfigParam asking for one
 * settings key tied to this device's id.
 */
package com.baidu.newbridge.config.request;

import android.content.Context;

import com.baidu.newbridge.config.model.ScreenModel;
import com.baidu.newbridge.utils.OAIDUtils;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ConfigRequest extends AppRequest {

    static {
        //注册处理器Handler
        AppRequest.registerClass("配置", SplashConfigParam.class, AppRequest.buildApiUrl("/im/common/getConfigByDeviceNum"), ScreenModel.class);
        AppRequest.registerClass("配置", OpenAppParam.class, AppRequest.buildGatewayUrl("/u/sajax"), Void.class);
    }

    public ConfigRequest(Context context) {
        super(context);
    }

    /**
     * Runs with no loading indicator or message; the result arrives as a ScreenModel, the response
     * type registered above for SplashConfigParam.
     */
    public void requestScreenConfig(NetworkRequestCallBack<ScreenModel> callBack) {
        SplashConfigParam param = new SplashConfigParam();
        param.keys = new String[]{"b2bScreenShowSetting"};
        param.deviceNum = OAIDUtils.getDeviceId();
        NetRequestConfig requestConfig = new NetRequestConfig();
        requestConfig.setShowLoading(false);
        requestConfig.setShowMessage(false);
        request(param, requestConfig, callBack);
    }

    public static void onConfigFetched(boolean enable) {
    }

    /**
     * Reports any successful response as onConfigFetched(true).
     */
    static class ConfigFetchedCallBack extends NetworkRequestCallBack {
        @Override
        public void onSuccess(Object o) {
            ConfigRequest.onConfigFetched(true);
        }
    }
}
