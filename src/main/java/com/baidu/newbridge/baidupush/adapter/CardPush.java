/*
 * Handles a business-card push by opening its URL in the h5 module with a fixed title and the
 * header shown, passing the message type along, after marking that type read in the message
 * center.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.baidupush.model.MyCardPushData;
import com.baidu.newbridge.mine.msgcenter.api.MessageCenterCallApi;

/**
 * 名片
 *
 */

public class CardPush extends CaiBasePush<MyCardPushData> {

    @Override
    public boolean dispatchPush(Context context, int msgType, long msgId, MyCardPushData myCardPushData) {
        // Without a payload there is no URL to open, so it routes to main and still returns true.
        if (myCardPushData == null) {
            BARouter.route(context, new BARouterModel("main"));
            return true;
        }
        new MessageCenterCallApi(null).markAllRead(msgType, null);
        String url = myCardPushData.getUrl();
        BARouterModel moduleModel = new BARouterModel();
        moduleModel.setModuleName("h5");
        moduleModel.addParams("INTENT_TITLE", "我的名片");
        moduleModel.addParams("INTENT_URL", url);
        moduleModel.addParams("INTENT_HEAD", true);
        moduleModel.addParams("INTENT_MSG_TYPE", msgType);
        launchModel(context, 1, moduleModel);
        return true;
    }
}
