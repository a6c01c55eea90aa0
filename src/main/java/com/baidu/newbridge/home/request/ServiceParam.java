/*
 * Request parameters for the app-configuration query: a fixed config name and key, plus the app's
 * version name and the Android platform string.
 */
package com.baidu.newbridge.home.request;

import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * 首页请求参数
 */
public class ServiceParam implements KeepAttr {

    public String configName = "b2b_app_server_new_config_ordered";
    public String configKey = "b2bAppServerNewConfig";
    public String appVersion = String.valueOf(MobileUtil.getVersionName());
    public String appPlatform = "Android";
}
