/*
 * Route configuration for image preview whose only setup passes zero for both activity animation
 * values.
 */
package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;

/**
 * 图片预览
 */
public class BigImageConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        setActivityAnim(0,0);
    }
}
