/*
 * Opens a chat session from an IM push after building a session model from the payload. The push's
 * sender and receiver are swapped so that the session is seen from the receiving user's side. Chat
 * type 3 first opens an H5 article page that has the service chat as its target module. Other
 * types open the chat module directly.
 */
package com.baidu.newbridge.baidupush.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.baidupush.model.IMPushData;
import com.baidu.newbridge.communication.model.SessionListModel;

public class IMPush extends CaiBasePush<IMPushData> {

    @Override
    public boolean dispatchPush(Context context, int msgId, long notifyId, IMPushData data) {
        // A null payload opens the main screen and still counts as handled.
        if (data == null) {
            BARouter.route(context, new BARouterModel("main"));
            return true;
        }
        int jumpType = data.getChatType();
        SessionListModel appModel = new SessionListModel();
        // Each from/to pair is swapped: the push's receiver becomes the session's fromId, name and
        // avatar, and the sender becomes the toId, display name and avatar.
        appModel.setFromId(data.getToId());
        appModel.setToId(data.getFromId());
        appModel.setFromName(data.getToName());
        appModel.setDisplayName(data.getFromName());
        appModel.setFromUserPicUrl(data.getToPic());
        appModel.setToUserPicUrl(data.getFromPic());
        appModel.setSessionId(data.getSessionId());
        appModel.setHisTrail(data.getHisTrail());
        appModel.setChatType(jumpType);

        BARouterModel routerModel = new BARouterModel();
        // For chat type 3, the article URL opens first with the service chat as its target module.
        // The page title falls back to the sender's name when the article title is empty.
        if (jumpType == 3) {
            appModel.setDisplayName(data.getFromName());
            BARouterModel chatModel = new BARouterModel();
            chatModel.setModuleName("chat");
            chatModel.setPage("service");
            chatModel.addParams("data", appModel);
            chatModel.addParams("INTENT_FROM_PUSH", true);
            String title = data.getArticleTitle();
            if (TextUtils.isEmpty(title)) {
                title = data.getFromName();
            }
            routerModel.setModuleName("h5");
            routerModel.addParams("INTENT_TITLE", title);
            routerModel.addParams("INTENT_URL", data.getJumpUrl());
            routerModel.addParams("INTENT_HEAD", true);
            routerModel.setTargetModule(chatModel);
        } else {
            routerModel.setModuleName("chat");
        }
        // The session model is attached to the outer route in both branches, and also to the inner
        // chat model for type 3.
        routerModel.addParams("data", appModel);
        launchFromPush(context, routerModel);
        return true;
    }
}
