/*
 * Registers the "call" route module: CallListActivity as start class, a NeedLoginConfig as module
 * config, and three keyed pages for call detail, call settings and the blacklist.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.home.call.activity.CallBlackListActivity;
import com.baidu.newbridge.home.call.activity.CallDetailActivity;
import com.baidu.newbridge.home.call.activity.CallListActivity;
import com.baidu.newbridge.mine.set.ui.CallSetActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 拨打电话
 */
public class BACall extends BABaseModule {

    @Override
    public String getName() {
        return "call";
    }

    @Override
    public Class getStartClass() {
        return CallListActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        model.addPage("detail", CallDetailActivity.class);
        // The settings page comes from the mine.set.ui package, yet it is keyed under this module
        // as "set".
        model.addPage("set", CallSetActivity.class);
        model.addPage("blackList", CallBlackListActivity.class);
    }
}
