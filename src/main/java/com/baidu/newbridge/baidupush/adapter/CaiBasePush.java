/*
 * Base class for push handlers with a typed payload. handle() passes each push to the subclass's
 * dispatchPush(), and onReceive() marks the message through the message-center request. The launch
 * helpers tag a router model as coming from a push, start it as a fresh task, and send it through
 * the login gate. They fall back to the main screen when the route fails.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;
import android.content.Intent;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.push.BasePush;

public abstract class CaiBasePush<T> extends BasePush<T> {

    @Override
    public boolean handle(Context context, int msgId, long notifyId, T data) {
        return dispatchPush(context, msgId, notifyId, data);
    }

    @Override
    public void onReceive(String tag, long notifyId, T data) {
        // The notification id is passed as the message id in string form, together with the push
        // tag.
        new MessageRequest(null).markMessage(String.valueOf(notifyId), tag, null);
    }

    public abstract boolean dispatchPush(Context context, int msgId, long notifyId, T data);


    public void launchModel(Context context, int loginFlag, BARouterModel routerModel) {
        if (routerModel == null) {
            return;
        }
        // Every launched model gets INTENT_FROM_PUSH and the NEW_TASK and CLEAR_TASK flags, so the
        // target opens in a new task in place of the existing one.
        routerModel.addParams("INTENT_FROM_PUSH", true);
        routerModel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        routerModel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        routerModel.setAnim(0,0);
        routeModel(context, loginFlag, routerModel);

    }

    public void launchFromPush(Context context, BARouterModel routerModel) {
        // A loginFlag of 1 makes routeModel() send a logged-out user through the login flow first.
        launchModel(context, 1, routerModel);
    }

    public final void routeModel(Context context, int loginFlag, BARouterModel routerModel) {
        // Only the pair "not logged in" and loginFlag 1 goes through login; any other flag value
        // routes directly, even for a logged-out user.
        if (!AccountUtils.getInstance().isLogin() && loginFlag == 1) {
            ModuleHandler.openModuleWithLoginFlag(context, true, routerModel);
        } else {
            if (!BARouter.route(context, routerModel)) {
                // 当前版本不支持，直接跳转至main
                routerModel = new BARouterModel("main");
                routerModel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                routerModel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                BARouter.route(context, routerModel);
            }
        }
    }
}
