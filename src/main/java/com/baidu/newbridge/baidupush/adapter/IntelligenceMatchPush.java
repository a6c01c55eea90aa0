/*
 * Opens the enquiry detail page for an intelligent-match push, in the same way as the
 * direct-enquiry handler, and requires login. The notification id, message type, "push" source
 * and, when present, the model's dispId go into the route. The result depends on two sub-account
 * permissions.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.baidupush.model.MsgCenterModel;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;

public class IntelligenceMatchPush extends CaiBasePush<MsgCenterModel> {


    @Override
    public boolean dispatchPush(Context context, int msgId, long notifyId, MsgCenterModel model) {
        BARouterModel routerModel = new BARouterModel();
        routerModel.setModuleName("enquiry");
        routerModel.setPage("detail");
        // notifyId is passed as the message id and msgId as the message type; dispId is added only
        // when a model is present.
        routerModel.addParams("INTENT_MSG_ID", notifyId);
        if (model!=null) {
            routerModel.addParams("dispId", model.getDispId());
        }
        routerModel.addParams("INTENT_MSGTYPE", msgId);
        routerModel.addParams("INTENT_SOURCE","push");
        launchFromPush(context, routerModel);
        // True only when the sub-account holds neither the direct nor the intelligent permission.
        return !SubPermissionManger.hasPermission("func_b2b_sub_acct_direct") && !SubPermissionManger.hasPermission("func_b2b_sub_acct_intellect");
    }

}
