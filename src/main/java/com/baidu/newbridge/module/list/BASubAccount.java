/*
 * Defines the "subAccount" router module, which starts at SubAccountMangerActivity, returns a
 * NeedLoginConfig and adds six page routes for professions, account detail, account creation and
 * help.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.mine.subaccount.ui.CreateSubAccountActivity;
import com.baidu.newbridge.mine.subaccount.ui.ProfessionMangerActivitty;
import com.baidu.newbridge.mine.subaccount.ui.SetPermissionActivity;
import com.baidu.newbridge.mine.subaccount.ui.SubAccountDetailActivity;
import com.baidu.newbridge.mine.subaccount.ui.SubAccountHelpActivity;
import com.baidu.newbridge.mine.subaccount.ui.SubAccountMangerActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 子账号router
 *
 */
public class BASubAccount extends BABaseModule {

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public Class getStartClass() {
        return SubAccountMangerActivity.class;
    }

    @Override
    public void initModel(BAModuleModel baModuleModel) {
        // profession and professionSelect both map to ProfessionMangerActivitty, so the route name
        // is the only thing that tells the two uses apart here.
        baModuleModel.addPage("profession", ProfessionMangerActivitty.class);
        baModuleModel.addPage("professionEdit", SetPermissionActivity.class);
        // The page name "detail" also appears in the order module; here it maps to
        // SubAccountDetailActivity under subAccount.
        baModuleModel.addPage("detail", SubAccountDetailActivity.class);
        baModuleModel.addPage("professionSelect", ProfessionMangerActivitty.class);
        baModuleModel.addPage("create", CreateSubAccountActivity.class);
        baModuleModel.addPage("help", SubAccountHelpActivity.class);
    }

    @Override
    public String getName() {
        return "subAccount";
    }
}
