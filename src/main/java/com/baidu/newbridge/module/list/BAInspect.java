/*
 * Registers the "inspect" route module: InspectHomeActivity as start class, a NeedLoginConfig
 * module config, and seven keyed pages drawn from the inspect.home, inspect.list and inspect.edit
 * packages.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.inspect.edit.activity.GoodsAttributeActivity;
import com.baidu.newbridge.inspect.edit.activity.GoodsCategoryActivity;
import com.baidu.newbridge.inspect.edit.activity.GoodsEditActivity;
import com.baidu.newbridge.inspect.home.activity.InspectEmptyActivity;
import com.baidu.newbridge.inspect.home.activity.InspectFinishActivity;
import com.baidu.newbridge.inspect.home.activity.InspectFirstEnterActivity;
import com.baidu.newbridge.inspect.home.activity.InspectHomeActivity;
import com.baidu.newbridge.inspect.list.activity.InspectListActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 验货宝
 */
public class BAInspect extends BABaseModule {

    @Override
    public String getName() {
        return "inspect";
    }

    @Override
    public Class getStartClass() {
        return InspectHomeActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        // The introduction, empty and finish pages come from inspect.home, the same package as the
        // start page.
        model.addPage("introduce", InspectFirstEnterActivity.class);
        model.addPage("empty", InspectEmptyActivity.class);
        model.addPage("finish", InspectFinishActivity.class);
        // The list key opens InspectListActivity from the separate inspect.list package.
        model.addPage("list", InspectListActivity.class);
        // The three edit keys map to goods editing pages of inspect.edit: the goods itself, its
        // category and its attributes.
        model.addPage("edit", GoodsEditActivity.class);
        model.addPage("editCategory", GoodsCategoryActivity.class);
        model.addPage("editAttrbute", GoodsAttributeActivity.class);
    }
}
