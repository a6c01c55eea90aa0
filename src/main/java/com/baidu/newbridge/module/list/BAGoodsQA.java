/*
 * Registers the "goodsqa" route module: GoodsQAActivity as start class, a NeedLoginConfig module
 * config, and keyed pages for the first-visit introduction, QA editing and QA configuration.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.home.qa.activity.GoodsQAActivity;
import com.baidu.newbridge.home.qa.activity.GoodsQAFirstEnterActivity;
import com.baidu.newbridge.home.qa.activity.QAConfigActivity;
import com.baidu.newbridge.home.qa.activity.QAEditActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 产品问答
 */
public class BAGoodsQA extends BABaseModule {

    @Override
    public String getName() {
        // The route name is all lower case, while the classes spell it GoodsQA.
        return "goodsqa";
    }

    @Override
    public Class getStartClass() {
        return GoodsQAActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        // The key "introduce" maps to GoodsQAFirstEnterActivity; BAInspect uses the same key for
        // its own first-visit page.
        model.addPage("introduce", GoodsQAFirstEnterActivity.class);
        model.addPage("edit", QAEditActivity.class);
        model.addPage("config", QAConfigActivity.class);
    }
}
