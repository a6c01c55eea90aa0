package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;

/**
 * 智能小程序 (route "swan"): the page opens with the router's default settings.
 */
public class SwanConfig extends BABaseConfig {

    @Override
    public void initConfig() {
    }
}
