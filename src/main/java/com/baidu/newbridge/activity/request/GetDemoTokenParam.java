/*
 * Request body for the demo-version token call. reqParam is created with the object, so callers
 * fill its four strings directly.
 */
package com.baidu.newbridge.activity.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 演示版token请求参数，字段放在 reqParam 下
 */
public class GetDemoTokenParam implements KeepAttr {

    public ReqParam reqParam = new ReqParam();

    public class ReqParam implements KeepAttr {
        public String appVersion;
        public String loginDevice;
        public String deviceCode;
        public String phoneNumber;
    }
}
