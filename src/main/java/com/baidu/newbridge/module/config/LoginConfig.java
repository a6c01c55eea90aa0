/*
 * Route configuration for login whose only setup passes zero for both activity animation values.
 */
package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;

/**
 * 登陆
 */
public class LoginConfig extends BABaseConfig {


    @Override
    public void initConfig() {
        setActivityAnim(0, 0);
    }
}
