/*
 * Wraps a body object and URL as an API request. Server error codes 401, 49101 and 42002 all map
 * to one shared logout action, and 402 maps to an authorization-error action.
 */
package com.baidu.newbridge.net;

import com.baidu.crm.manager.network.ApiBaseRequest;
import com.baidu.newbridge.net.action.AuthorizeErrorAction;
import com.baidu.newbridge.net.action.LogoutNetAction;

public class BridgeRequest extends ApiBaseRequest {
    public Object body;

    public BridgeRequest(Object body, String url) {
        super(url);

        LogoutNetAction logoutAction = new LogoutNetAction();
        registerErrorAction(401, logoutAction);
        registerErrorAction(49101, logoutAction);
        registerErrorAction(42002, logoutAction);
        // 鉴权错误
        registerErrorAction(402, new AuthorizeErrorAction());
        this.body = body;
    }

    /**
     * The stored body object is returned unchanged as the request payload.
     */
    @Override
    public Object buildRequestData() {
        return body;
    }
}
