package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;

/**
 * Mini-program host page: opens without a transition animation, as the engine draws its own.
 */
public class SwanConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        setActivityAnim(0, 0);
    }
}
