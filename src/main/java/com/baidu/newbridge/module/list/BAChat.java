/*
 * Registers the "chat" route module with ChatActivity as start class and NeedLoginConfig as module
 * config. It then keys the chat page, the new IM list, the service list and the system notice
 * page.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.activity.ChatListActivity;
import com.baidu.newbridge.communication.activity.ServiceListActivity;
import com.baidu.newbridge.communication.activity.SystemNoticeActivity;
import com.baidu.newbridge.module.config.ChatConfig;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * im交互: the chat page itself looks its session up from a token first (ChatConfig)
 */
public class BAChat extends BABaseModule {

    @Override
    public String getName() {
        return "chat";
    }

    @Override
    public Class getStartClass() {
        return ChatActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        // Only this page is added through registerPage with its own config object, ChatConfig; the
        // others use addPage or addAliasedPage without one.
        model.registerPage("chat", ChatActivity.class, new ChatConfig());
        model.addPage("newImList", ChatListActivity.class);
        model.addPage("service", ServiceListActivity.class);
        // SystemNoticeActivity is keyed as "system", with "store" and "violation" passed as its
        // aliases.
        model.addAliasedPage("system", SystemNoticeActivity.class, "store", "violation");
    }
}
