/*
 * Fetches a demo account token. The static block registers the parameter class, endpoint URL and
 * response model once, when the class loads. requestDemoToken fills the parameters with the app
 * version, a fixed "android" device type, the device id and the phone number, then sends them
 * through requestDefault.
 */
package com.baidu.newbridge.activity.request;

import android.content.Context;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.OAIDUtils;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class WebJsRequest extends AppRequest {
    static {
        AppRequest.registerClass("演示版token", GetDemoTokenParam.class,
                AppRequest.buildApiUrl("/authCheck/getDemoAcctIdAndToken"), DemoTokenModel.class);
    }

    public WebJsRequest(Context context) {
        super(context);
    }

    /**
     * 请求演示版token
     */
    public void requestDemoToken(String phoneNumber, NetworkRequestCallBack<DemoTokenModel> callBack) {
        GetDemoTokenParam param = new GetDemoTokenParam();
        param.reqParam.appVersion = ApkUtils.getVersionName();
        param.reqParam.loginDevice = "android";
        param.reqParam.deviceCode = OAIDUtils.getDeviceId();
        param.reqParam.phoneNumber = phoneNumber;
        requestDefault(param, callBack);
    }
}
