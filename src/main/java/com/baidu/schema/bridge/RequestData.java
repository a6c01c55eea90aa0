package com.baidu.schema.bridge;

/**
 * 用于服务端请求的数据
 */
public class RequestData {

    /**
     * 服务端请求标示
     */
    public static String serviceRequestId;

}
