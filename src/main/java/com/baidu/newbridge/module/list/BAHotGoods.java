/*
 * Registers the "hotgoods" route module with RecommendGoodsActivity as start class, a
 * NeedLoginConfig module config and one keyed goods list page.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.hotgoods.activity.GoodsListActivity;
import com.baidu.newbridge.hotgoods.activity.RecommendGoodsActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 热销好货
 */
public class BAHotGoods extends BABaseModule {

    @Override
    public String getName() {
        return "hotgoods";
    }

    @Override
    public Class getStartClass() {
        return RecommendGoodsActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        // The start page is the recommendation screen; the plain goods list is the page under the
        // key "list".
        model.addPage("list", GoodsListActivity.class);
    }
}
