/*
 * Holds the raw splash setting string as received. On first request it parses that string into a
 * ScreenConfigModel and caches the result, so later calls return that same object.
 */
package com.baidu.newbridge.config.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.splash.model.ScreenConfigModel;
import com.baidu.newbridge.utils.KeepAttr;

public class ScreenModel implements KeepAttr {
    private String b2bScreenShowSetting;
    /**
     * Gson skips transient fields by default, so only the raw string is mapped from JSON.
     */
    private transient ScreenConfigModel configModel;

    public String getB2bScreenShowSetting() {
        return b2bScreenShowSetting;
    }

    public ScreenConfigModel getConfigModel() {
        // A null parse result is not cached, so parsing is retried on each call.
        if (configModel == null) {
            configModel = GsonHelper.fromJson(b2bScreenShowSetting, ScreenConfigModel.class);
        }
        return configModel;
    }

    /**
     * The cached model is not reset here, so a model parsed earlier stays in place.
     */
    public void setB2bScreenShowSetting(String b2bScreenShowSetting) {
        this.b2bScreenShowSetting = b2bScreenShowSetting;
    }

    public void setConfigModel(ScreenConfigModel configModel) {
        this.configModel = configModel;
    }
}
