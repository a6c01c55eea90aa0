/*
 * Opens the daily data report as an H5 page with a fixed title when its push arrives. If a help
 * URL is configured, the page also gets a right-side "help" action. The return value depends on
 * the sub-account permission for the daily report.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.baidupush.model.DataDailyPushData;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.utils.data.manger.DataManger;

public class DataDailyPush extends CaiBasePush<DataDailyPushData> {


    @Override
    public boolean dispatchPush(Context context, int msgId, long notifyId, DataDailyPushData data) {
        if (data == null) {
            BARouter.route(context, new BARouterModel("main"));
            return true;
        }
        BARouterModel barouterModel = new BARouterModel();
        barouterModel.setModuleName("h5");
        barouterModel.addParams("INTENT_URL", data.getUrl());
        barouterModel.addParams("INTENT_TITLE", "爱采购数据日报");
        barouterModel.addParams("INTENT_HEAD", true);
        // The help action is added only when the config is cached, has a diaryhelp entry, and that
        // URL is not empty; otherwise the page opens without it.
        ConfigModel configModel = (ConfigModel) DataManger.getInstance().load(ConfigModel.class);
        if (configModel != null && configModel.diaryhelp != null
                && !TextUtils.isEmpty(configModel.diaryhelp.url)) {
            barouterModel.addParams("INTENT_HELP_URL", configModel.diaryhelp.url);
            barouterModel.addParams("INTENT_RIGHT_TITLE", "帮助");
        }
        // Login is required (flag 1) before the report opens.
        launchFromPush(context, barouterModel);
        // Returns false when the sub-account has the daily-report permission, and true otherwise.
        return !SubPermissionManger.hasPermission("func_b2b_sub_acct_daily");
    }
}
