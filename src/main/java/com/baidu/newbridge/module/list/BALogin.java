/*
 * Registers the "login" route module with LoginActivityChild as start class and no keyed pages.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.login.LoginActivityChild;
import com.baidu.newbridge.module.config.LoginConfig;

/**
 * 登录模块
 */
public class BALogin extends BABaseModule {

    @Override
    public String getName() {
        return "login";
    }

    @Override
    public Class getStartClass() {
        return LoginActivityChild.class;
    }

    /**
     * Returns LoginConfig rather than the NeedLoginConfig that most other modules here use; a new
     * instance is built on each call.
     */
    @Override
    public BABaseConfig getConfig() {
        return new LoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
    }
}
