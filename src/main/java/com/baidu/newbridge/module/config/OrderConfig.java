package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;

/**
 * Order list page: the order tabs are its aliases; it adds nothing to the module's login config.
 */
public class OrderConfig extends BABaseConfig {

    @Override
    public void initConfig() {
    }
}
