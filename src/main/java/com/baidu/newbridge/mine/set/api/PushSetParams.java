/*
 * Device and app fields for the push-setting request, the one registered through buildApiUrl.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class PushSetParams implements KeepAttr {
    public String os;
    public String app;
    public String sdk;
    public String key;
    public String brandName;
    public String osVersion;
    public String versionNo;
}
