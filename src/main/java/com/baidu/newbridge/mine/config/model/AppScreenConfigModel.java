/*
 * Pairs a visit timeout with the splash screen setting kept as a JSON string, which
 * getScreenConfig parses into a ScreenConfig once and then caches.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

public class AppScreenConfigModel implements KeepAttr {

    private long visitTimeOut;
    private String b2bScreenShowSetting;

    private transient ScreenConfig screenConfig;

    public String getB2bScreenShowSetting() {
        return b2bScreenShowSetting;
    }

    /**
     * Parsing runs only while the cache is null; setB2bScreenShowSetting leaves the cached object
     * in place, so a later string is not re-read.
     */
    public ScreenConfig getScreenConfig() {
        if (screenConfig == null) {
            screenConfig = GsonHelper.fromJson(b2bScreenShowSetting, ScreenConfig.class);
        }
        return screenConfig;
    }

    public long getVisitTimeOut() {
        return visitTimeOut;
    }

    public void setB2bScreenShowSetting(String b2bScreenShowSetting) {
        this.b2bScreenShowSetting = b2bScreenShowSetting;
    }

    public void setVisitTimeOut(long visitTimeOut) {
        this.visitTimeOut = visitTimeOut;
    }
}
