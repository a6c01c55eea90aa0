/*
 * Holds the popup config as a JSON string and parses it into a MarketDialogConfigModel on first
 * request, reusing that result on later calls.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * 营销活动弹窗配置信息
 */

public class AppConfigModel implements KeepAttr {

    /*
      营销活动配置信息（JSON字符串）
     */
    private String config;

    private transient MarketDialogConfigModel marketDialogConfigModel;

    public String getConfig() {
        return config;
    }


    public void setConfig(String config) {
        this.config = config;

    }


    public void setMarketDialogConfigModel(MarketDialogConfigModel marketDialogConfigModel) {
        this.marketDialogConfigModel = marketDialogConfigModel;
    }

    /**
     * Parses only while the cache is null, so after a successful parse setConfig has no effect on
     * what this returns; a null parse result is retried on the next call.
     */
    public MarketDialogConfigModel getMarketDialogConfigModel() {
        if (marketDialogConfigModel == null) {
            marketDialogConfigModel = GsonHelper.fromJson(this.config, MarketDialogConfigModel.class);
        }
        return marketDialogConfigModel;
    }


}
