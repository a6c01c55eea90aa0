/*
 * Registers the "live" route module with LiveListActivity as start class, a NeedLoginConfig module
 * config, and one detail page.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.live.acg.activity.LiveDetailActivity;
import com.baidu.newbridge.live.acg.activity.LiveListActivity;
import com.baidu.newbridge.module.config.LiveStatusConfig;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 店铺直播: the detail page opens only while the room is live (LiveStatusConfig)
 */
public class BALive extends BABaseModule {

    @Override
    public String getName() {
        return "live";
    }

    @Override
    public Class getStartClass() {
        return LiveListActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        // This is the only page given its own config, LiveStatusConfig, through registerPage's
        // third argument; the list page gets none.
        model.registerPage("detail", LiveDetailActivity.class, new LiveStatusConfig());
    }
}
