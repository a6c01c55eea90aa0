/*
 * Route configuration for the chat page that installs one interceptor, which resolves a bare token
 * into a chat session before the page opens. If the route params carry a string "token" but no
 * "data", it shows a loading dialog and asks the server for IM info by token. On success it
 * converts the reply into a SessionListModel, stores it under "data" and routes the same model
 * again. On failure or an empty reply it goes to the "main" page instead. The progressDialog and
 * tokenIntercept fields are shared between the route call and these async callbacks.
 */
package com.baidu.newbridge.module.config;

import android.app.ProgressDialog;
import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.model.ImInfoModel;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * 跳转到聊天界面时，如果token是需要先查询sessionId的
 */
public class ChatConfig extends BABaseConfig {

    /**
     * Kept so the success callback can hand this same instance to addSuccessIntercept before
     * routing again.
     */
    public TokenIntercept tokenIntercept;
    /**
     * Only assigned when the context is not a BaseFragActivity; the request callbacks dismiss it
     * in that same case.
     */
    public ProgressDialog progressDialog;

    @Override
    public void initConfig() {
        addIntercept(tokenIntercept = new TokenIntercept());
    }

    /**
     * im 信息转换为会话列表项
     */
    public final SessionListModel toSessionListModel(ImInfoModel model) {
        // Maps the server record onto a list item; the display name comes from the "to" side,
        // while the from name and from id keep the sender side.
        SessionListModel item = new SessionListModel();
        // 句柄id
        item.setFromId(model.getFromId());
        item.setFromName(model.getFromName());
        item.setDisplayName(model.getToName());

        item.setToId(model.getToId());
        item.setToUserPicUrl(model.getToUserPicUrl());
        item.setFromUserPicUrl(model.getFromUserPicUrl());
        // 会话id
        item.setSessionId(model.getSessionId());
        // 会话最新更新的时间戳
        item.setTimeStamp(model.getSendTime());
        return item;
    }

    /**
     * 跳转到首页
     */
    public final void openMainPage(Context context) {
        BARouter.route(context, "main");
    }


    /**
     * 展示loading
     */
    public final void showLoading(Context context) {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).showDialog("");
        } else {
            // A plain dialog serves any other context; a second call replaces the stored
            // reference, so only the latest dialog can be dismissed later.
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
        }
    }

    /**
     * 创建新的会话
     */
    public class TokenIntercept extends BABaseIntercept {

        @Override
        public boolean intercept(final Context context, final BARouterModel model, final ResultCallback callback) {
            if (model.getParams() != null && model.getParams().get("data") != null) {
                return false;
            }
            // The token must be a String; a missing token or any other type skips the lookup and
            // lets routing continue.
            if (model.getParams() != null
                    && model.getParams().get("token") instanceof String) {
                String token = (String) model.getParams().get("token");
                //token 查询sessionId
                showLoading(context);
                CommunicationRequest request = new CommunicationRequest(context);
                request.getUnreadImInfo(token, false, new NetworkRequestCallBack<ImInfoModel>() {
                    @Override
                    public void onSuccess(ImInfoModel response) {
                        //查询sessionId 完成
                        if (context instanceof BaseFragActivity) {
                            ((BaseFragActivity) context).dismissDialog();
                        } else if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // With no reply there is no session to open, so the user lands on the main
                        // page.
                        if (response == null) {
                            openMainPage(context);
                            return;
                        }
                        SessionListModel sessionListModel = toSessionListModel(response);
                        // The second routing pass sees this "data" param and passes the check at
                        // the top of this method.
                        model.addParams("data", sessionListModel);
                        model.addSuccessIntercept(tokenIntercept);
                        //刷新参数
                        BARouter.route(context, model);
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        if (context instanceof BaseFragActivity) {
                            ((BaseFragActivity) context).dismissDialog();
                        } else if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        openMainPage(context);
                    }
                });
                // Returning true holds the current route; the callback later either routes again
                // or opens the main page.
                return true;
            }
            return false;
        }
    }

}
