/*
 * Defines the "shopInfo" router module, which starts at ShopInfoEditActivity and returns a
 * NeedLoginConfig. It maps routes for editing shop fields, main goods, the map and phone numbers
 * to activities. Only the map route is registered with its own MapAddressConfig.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.map.ui.BaiDuMapPoiActivity;
import com.baidu.newbridge.mine.set.ui.ChangePhoneActivity;
import com.baidu.newbridge.mine.set.ui.ShowPhoneActivity;
import com.baidu.newbridge.module.config.MapAddressConfig;
import com.baidu.newbridge.module.config.NeedLoginConfig;
import com.baidu.newbridge.shop.ui.ShopMainProductActivity;
import com.baidu.newbridge.shop.view.ShopInfoEditActivity;
import com.baidu.newbridge.view.formview.activity.FormLandPageEditActivity;

/**
 * 店铺router
 */
public class BAShopInfo extends BABaseModule {


    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public Class getStartClass() {
        return ShopInfoEditActivity.class;
    }

    @Override
    public void initModel(BAModuleModel baModuleModel) {
        // editName, editAddress, editContact, editEmail, editWechat and editQQ all map to
        // FormLandPageEditActivity. The route name is the only difference between them here, so
        // changes to that activity reach all six routes.
        baModuleModel.addPage("editName", FormLandPageEditActivity.class);
        String[] paths1 = {"current", "state"};
        // mainGoods is also reachable under the aliases "current" and "state".
        baModuleModel.addAliasedPage("mainGoods", ShopMainProductActivity.class, paths1);
        baModuleModel.addPage("editAddress", FormLandPageEditActivity.class);
        baModuleModel.registerPage("map", BaiDuMapPoiActivity.class, new MapAddressConfig());
        baModuleModel.addPage("bindPhone", ShowPhoneActivity.class);
        baModuleModel.addPage("changePhone", ChangePhoneActivity.class);
        baModuleModel.addPage("editContact", FormLandPageEditActivity.class);
        baModuleModel.addPage("editEmail", FormLandPageEditActivity.class);
        baModuleModel.addPage("editWechat", FormLandPageEditActivity.class);
        baModuleModel.addPage("editQQ", FormLandPageEditActivity.class);
    }

    @Override
    public String getName() {
        return "shopInfo";
    }
}
