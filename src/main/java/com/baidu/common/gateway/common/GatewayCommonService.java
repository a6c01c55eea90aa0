/*
 * Implements GatewayService by turning a login-invalid notice into an EventBus post through
 * LoginInvalidEvent.
 */
package com.baidu.common.gateway.common;

import com.baidu.common.gateway.api.event.LoginInvalidEvent;

/**
 * 网关公用层功能支持
 */
public class GatewayCommonService implements GatewayService {

    @Override
    public void onLoginInvalid() {
        LoginInvalidEvent.postInvalidLogin();
    }

}
