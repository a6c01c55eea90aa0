/*
 * Handles system notice pushes, but only store messages get special routing. A store message with
 * a "native" jump opens that path with a config marked as coming from a push. Every other store
 * message opens the store tab of the system chat page behind the login gate. Any other message id
 * opens the main screen.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.baidupush.model.SystemNoticePushData;
import com.baidu.newbridge.home.utils.ClickConfig;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;

public class SystemStoreNoticePush extends CaiBasePush<SystemNoticePushData> {

    @Override
    public boolean dispatchPush(Context context, int msgId, long notifyId, SystemNoticePushData data) {
        if (msgId == MsgType.STORE_MESSAGE.getId()) {
            // Every link in the chain is checked for null; if any is missing, or the jump type is
            // not "native", the store chat page is used instead.
            if (data != null && data.getData() != null && data.getData().getJump() != null
                    && "native".equals(data.getData().getJump().getType())) {
                ClickConfig config = new ClickConfig();
                config.setFromPush(true);
                ClickUtils.openPathWithConfig(context, data.getData().getJump(), config);
            } else {
                BARouterModel routerModel = new BARouterModel("chat");
                routerModel.setPage("system");
                routerModel.setTab("store");
                // Login is required (flag 1) before the store notice list opens.
                launchModel(context, 1, routerModel);
            }
        } else {
            BARouter.route(context, new BARouterModel("main"));
        }
        // Every path reports the push as handled.
        return true;
    }
}
