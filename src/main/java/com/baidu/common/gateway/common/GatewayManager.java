/*
 * Lazily created singleton that hands out the gateway configuration.
 */
package com.baidu.common.gateway.common;

/**
 * 网关管理
 */
public class GatewayManager {

    private static GatewayManager instance; // 单例
    private GatewayConfig config;

    public static GatewayManager getInstance() {
        if (instance == null) {
            instance = new GatewayManager();
        }
        return instance;
    }

    /**
     * 获取网关配置信息
     */
    public GatewayConfig getConfig() {
        // When the field is null, a new GatewayConfig is returned and not stored, so each such
        // call gets a distinct object.
        return config == null ? new GatewayConfig() : config;
    }

}
