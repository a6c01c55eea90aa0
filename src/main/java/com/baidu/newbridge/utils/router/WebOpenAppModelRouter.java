/*
 * Turns a WebOpenAppModel into a BARouter route and starts it. open picks the target from jumpType
 * and the model's data. Jump types 1 and 2 that carry ext data become enquiry detail routes built
 * by buildEnquiryModel; the two differ only in their message type. Otherwise a non-empty bnjsUrl
 * becomes a webopen route. The route goes straight to BARouter for a logged-in account, and
 * through ModuleHandler with the login flag set otherwise.
 */
package com.baidu.newbridge.utils.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.router.model.WebOpenAppModel;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * @Description 路由
 */
public class WebOpenAppModelRouter {

    /**
     * 询盘相关model
     *
     * @param msgId
     * @param dispId
     * @param type
     * @return
     */
    public final BARouterModel buildEnquiryModel(long msgId, String dispId, int type) {
        BARouterModel barRouterModel = new BARouterModel("enquiry");
        barRouterModel.setPage("detail");
        barRouterModel.addParams("INTENT_MSG_ID", msgId);
        barRouterModel.addParams("dispId", dispId);
        barRouterModel.addParams("INTENT_MSGTYPE", type);
        // The source and push marker are fixed here, so every enquiry route built by this method
        // looks like it was opened from a push.
        barRouterModel.addParams("INTENT_SOURCE", "sms");
        barRouterModel.addParams("INTENT_FROM_PUSH", true);
        return barRouterModel;
    }


    /**
     * 打开页面
     *
     * @param context
     * @param appModel
     * @return
     */
    public boolean open(Context context, WebOpenAppModel appModel) {
        if (appModel == null) {
            return false;
        }
        BARouterModel routerModel = null;
        int jumpType = appModel.jumpType;
        // A type 1 or 2 without extData does not stop here; it falls through to the bnjsUrl check.
        // For example, jumpType 1 with null extData but a non-empty bnjsUrl opens the webopen
        // route.
        if (1 == jumpType && appModel.extData != null) {
            //直接询盘
            routerModel = buildEnquiryModel(appModel.extData.msgId, appModel.extData.dispId,
                    MsgType.BLKMessageType_DirectEnquiry.getId());
        } else if (2 == jumpType && appModel.extData != null) {
            //智能匹配
            routerModel = buildEnquiryModel(appModel.extData.msgId, appModel.extData.dispId,
                    MsgType.BLKMessageType_IntelligenceMatch.getId());
        } else if (!TextUtils.isEmpty(appModel.bnjsUrl)) {
            //打开应用
            routerModel = new BARouterModel("webopen");
            routerModel.addParams("INTENT_BNJS_URL", appModel.bnjsUrl);
            routerModel.addParams("INTENT_USER_TYPE", appModel.showUserType);
        }
        if (routerModel != null) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, and the caller may pass such a context.
            routerModel.setStartFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (AccountUtils.getInstance().isLogin()) {
                BARouter.route(context, routerModel);
            } else {
                ModuleHandler.openModuleWithLoginFlag(context, true, routerModel);
            }
        } else {
            // False means no route could be built. True only means the route was handed on, not
            // that a page actually opened.
            return false;
        }
        return true;
    }
}
