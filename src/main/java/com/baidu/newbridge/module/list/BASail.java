/*
 * Defines the "sail" router module, which starts at SailDetailActivity and adds no sub-pages in
 * initModel.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.module.config.LoginConfig;
import com.baidu.newbridge.sail.activity.SailDetailActivity;

public class BASail extends BABaseModule {
    @Override
    public BABaseConfig getConfig() {
        // Returns LoginConfig, unlike the NeedLoginConfig that BAOrder, BAPushSet, BAShopInfo and
        // BASubAccount return.
        return new LoginConfig();
    }

    @Override
    public Class getStartClass() {
        return SailDetailActivity.class;
    }

    @Override
    public String getName() {
        return "sail";
    }

    @Override
    public void initModel(BAModuleModel baModuleModel) {

    }
}
