/*
 * Sends the pre-release route request. When the class loads, the static block maps PreOnlineParam
 * to the /gatekeeper/route/user endpoint with AppPreOnlineConfigResponse as the result type.
 */
package com.baidu.newbridge.login.preonline.request;

import android.content.Context;

import com.baidu.newbridge.login.preonline.model.AppPreOnlineConfigResponse;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class AppPreOnlineConfigRequest extends AppRequest {

    static {
        registerClass("预发布", PreOnlineParam.class, buildApiUrl("/gatekeeper/route/user"), AppPreOnlineConfigResponse.class);
    }

    public AppPreOnlineConfigRequest(Context context) {
        super(context);
    }

    public void requestConfig(NetworkRequestCallBack callBack) {
        // Sends an empty PreOnlineParam; the registration above picks the endpoint from the
        // parameter's class.
        requestWithFlag(new PreOnlineParam(), false, callBack);
    }


}
