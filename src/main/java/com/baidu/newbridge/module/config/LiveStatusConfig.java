/*
 * Route configuration that checks a live room's status before opening it. Its interceptor always
 * holds the route, reads "roomId" from the params and asks the server for the room detail. A
 * status of 1 resumes the held route through routeForResult with the original callback; any other
 * status, or a null reply, opens the room's web link instead, and only when roomId is not empty. A
 * failed request still resumes the route.
 */
package com.baidu.newbridge.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.live.acg.LiveUtils;
import com.baidu.newbridge.live.acg.model.LiveDetailModel;
import com.baidu.newbridge.live.acg.request.LiveRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.JsonPrimitive;

/**
 * 打开直播前置，判断直播间状态
 */
public class LiveStatusConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        addIntercept(new BABaseIntercept() {
            @Override
            public boolean intercept(final Context context, final BARouterModel model, final ResultCallback callback) {
                String roomId = null;
                try {
                    // The params may hold roomId as a Gson JsonPrimitive rather than a String, in
                    // which case this cast throws and the catch reads it as text.
                    roomId = (String) model.getParams().get("roomId");
                } catch (Exception e) {
                    //roomId 不是字符串时按 JsonPrimitive 读取
                    roomId = ((JsonPrimitive)model.getParams().get("roomId")).getAsString();
                } finally {
                    // Running the check in finally means it follows either way of reading roomId.
                    checkLiveStatusAndOpen(context, roomId, model, callback, this);
                }
                // Always true: the route waits for the status request, whose callback decides what
                // opens.
                return true;
            }
        });
    }


    /**
     * 判断直播间状态
     */
    public final void checkLiveStatusAndOpen(final Context context, final String roomId, final BARouterModel model, final ResultCallback callback,
                                        final BABaseIntercept intercept) {
        LiveRequest liveRequest = new LiveRequest(context);
        liveRequest.getLiveDetail(roomId, new NetworkRequestCallBack<LiveDetailModel>() {
            @Override
            public void onSuccess(LiveDetailModel liveDetailModel) {
                // Only status 1 counts as live; for example, status 0 or a null detail falls
                // through to the link branch.
                if (liveDetailModel != null && liveDetailModel.getStatus() == 1) {
                    //直播中
                    model.addSuccessIntercept(intercept);
                    BARouter.routeForResult(context, model, callback);
                } else {
                    //非直播中，打开直播间链接
                    if (!TextUtils.isEmpty(roomId)) {
                        ClickUtils.openLink(context, LiveUtils.INSTANCE.buildRoomUrl(roomId));
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // A failed status request does not block the page; the route resumes as if the
                // room were live.
                model.addSuccessIntercept(intercept);
                BARouter.routeForResult(context, model, callback);
            }
        });
    }
}
