/*
 * Route configuration for the main page that passes zero animation values, then adds two
 * interceptors in order: the login check from NeedLoginConfig, then one that adds intent flags to
 * the route. The flag interceptor never holds the route.
 */
package com.baidu.newbridge.module.config;

import android.content.Context;
import android.content.Intent;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

/**
 * 首页
 */
public class MainConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        setActivityAnim(0, 0);
        //登陆拦截验证
        addIntercept(new NeedLoginConfig.LoginIntercept());
        //添加flags
        addIntercept(new BABaseIntercept() {
            @Override
            public boolean intercept(Context context, BARouterModel model, ResultCallback callback) {
                // CLEAR_TOP with SINGLE_TOP reuses an existing main activity, removing activities
                // above it instead of stacking a new copy.
                model.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Returning false lets routing continue after the flags are added.
                return false;
            }
        });
    }
}
