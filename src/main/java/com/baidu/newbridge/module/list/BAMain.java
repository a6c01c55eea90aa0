package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.module.config.MainConfig;

/**
 * 主框架: the four tabs are aliases of the start page, so a route's tab reaches MainActivity
 */
public class BAMain extends BABaseModule {

    @Override
    public String getName() {
        return "main";
    }

    @Override
    public Class getStartClass() {
        return MainFastActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new MainConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        model.addAliasedPage("main", MainFastActivity.class, "home", "message", "learn", "mine");
    }
}
