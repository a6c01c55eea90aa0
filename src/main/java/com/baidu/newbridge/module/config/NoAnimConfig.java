package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;

/**
 * Opens its page without a transition animation.
 */
public class NoAnimConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        setActivityAnim(0, 0);
    }
}
