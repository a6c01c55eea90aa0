/*
 * Routes a system-notice push by message type alone: the rule-message type opens the chat module's
 * system page on its violation tab, and any other type goes to main.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.baidupush.model.SystemNoticePushData;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;

/**
 * 会话列表-消息分类-系统-平台规则tab
 *
 */

public class SystemRuleNoticePush extends CaiBasePush<SystemNoticePushData> {

    @Override
    public boolean dispatchPush(Context context, int msgType, long msgId,
                                 SystemNoticePushData noticeModel) {
        // The payload is never read, so a null payload still routes normally, and both branches
        // report the push handled.
        if (msgType == MsgType.RULE_MESSAGE.getId()) {
            BARouterModel moduleModel = new BARouterModel("chat");
            moduleModel.setPage("system");
            moduleModel.setTab("violation");
            launchModel(context, 1, moduleModel);
        } else {
            BARouter.route(context, new BARouterModel("main"));
        }
        return true;
    }
}
