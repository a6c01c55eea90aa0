package com.baidu.common.gateway.api;

/**
 * 签名处理器
 */
public class SignTool {

}
