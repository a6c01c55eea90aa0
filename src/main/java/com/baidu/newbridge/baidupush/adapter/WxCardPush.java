/*
 * Handles a WeChat-card push by opening its URL in the h5 module under a fixed title with the
 * header shown, launched through launchFromPush rather than launchModel.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.baidupush.model.WxCardPushData;

/**
 * 微信名片推送
 *
 */
public class WxCardPush extends CaiBasePush<WxCardPushData> {
    @Override
    public boolean dispatchPush(Context context, int msgType, long msgId,
                                 WxCardPushData wxCardPushData) {
        // A null payload falls back to the main module and still counts as handled.
        if (wxCardPushData == null){
            BARouter.route(context, new BARouterModel("main"));
            return true;
        }
        BARouterModel moduleModel = new BARouterModel();
        moduleModel.setModuleName("h5");
        String url = wxCardPushData.getUrl();
        moduleModel.addParams("INTENT_TITLE", "爱采购人气先锋");
        moduleModel.addParams("INTENT_URL", url);
        moduleModel.addParams("INTENT_HEAD", true);
        launchFromPush(context, moduleModel);
        return true;
    }
}
