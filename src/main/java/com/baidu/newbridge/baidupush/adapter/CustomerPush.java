/*
 * Handles customer pushes by opening the customerPush screen with the payload. When the payload
 * says login is not needed and the user is logged out, a login model is attached as the target
 * module.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.baidupush.model.CustomerPushData;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.user.AccountUtils;

public class CustomerPush extends CaiBasePush<CustomerPushData> {


    @Override
    public boolean dispatchPush(Context context, int msgId, long notifyId, CustomerPushData data) {
        if (data == null) {
            // A null payload opens the main screen and still counts as handled.
            BARouter.route(context, new BARouterModel("main"));
            return true;
        }
        BARouterModel routerModel = new BARouterModel("customerPush");
        routerModel.addParams("INTENT_PUSH_DATA", data);
        if (data.getNeedLogin() == 0 && !AccountUtils.getInstance().isLogin()) {
            routerModel.setTargetModule(ModuleHandler.buildLoginModel(context, true, null));
        }
        // needLogin is passed as the login flag, so only a value of 1 sends a logged-out user
        // through the login flow in routeModel().
        launchModel(context, data.getNeedLogin(), routerModel);
        return true;
    }
}
