package com.baidu.common.gateway.api;

/**
 * 网关助手
 */
public class GatewayHelper {

}
