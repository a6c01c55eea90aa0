package com.baidu.common.gateway.common;

/**
 * What the gateway layer asks of the app.
 */
public interface GatewayService {
    void onLoginInvalid();
}
