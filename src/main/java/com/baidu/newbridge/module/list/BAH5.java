/*
 * Registers the "h5" route module, whose start class is WebViewActivity.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.activity.WebViewActivity;

/**
 * 网页
 */
public class BAH5 extends BABaseModule {

    @Override
    public String getName() {
        return "h5";
    }

    @Override
    public Class getStartClass() {
        return WebViewActivity.class;
    }

    /**
     * Returns no config object, unlike the modules that return NeedLoginConfig, and initModel
     * below adds no keyed pages.
     */
    @Override
    public BABaseConfig getConfig() {
        return null;
    }

    @Override
    public void initModel(BAModuleModel model) {
    }
}
