/*
 * Registers the "nameCard" route module with NameCardEditActivity as start class, a
 * NeedLoginConfig module config and one shop-info page.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.mine.namecard.activity.NameCardEditActivity;
import com.baidu.newbridge.mine.namecard.activity.ShopInfoActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 名片个性化
 */
public class BANameCard extends BABaseModule {

    @Override
    public String getName() {
        // The route name is camel case, unlike the all-lower-case names of the other modules.
        return "nameCard";
    }

    @Override
    public Class getStartClass() {
        return NameCardEditActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        model.addPage("shopInfo", ShopInfoActivity.class);
    }
}
