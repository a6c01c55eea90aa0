package com.baidu.hybrid.env;

import com.baidu.tuan.core.dataservice.mapi.bean.KeepAttr;

/** An app the user installed, as reported in the device info. */
public class ApkInfo implements KeepAttr {
    public String appName;

    public ApkInfo(String appName) {
        this.appName = appName;
    }
}
