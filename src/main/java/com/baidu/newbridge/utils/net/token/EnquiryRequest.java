/*
 * Registers the CSRF token endpoint with the shared request machinery once, when the class loads.
 * It then sends an empty parameter object there and gets the result parsed as a TokenModel.
 */
package com.baidu.newbridge.utils.net.token;

import android.content.Context;

import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class EnquiryRequest extends AppRequest {

    static {
        // Binds the parameter type, gateway path and response model in a static block, so this
        // runs before any instance can send.
        registerClass("询价",
                RequestTokenParams.class,
                buildGatewayUrl("/im/getcsrftoken"),
                TokenModel.class
        );
    }

    public EnquiryRequest(Context context) {
        super(context);
    }

    public void requestToken(NetworkRequestCallBack<TokenModel> callBack) {
        RequestTokenParams requestTokenParams = new RequestTokenParams();
        requestWithFlag(requestTokenParams, false, callBack);
    }
}
