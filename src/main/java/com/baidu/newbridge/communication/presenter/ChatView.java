/*
 * Callbacks a chat presenter uses to drive its page. They cover loading indicators, the result or
 * failure of a history page, a failed new-chat load, the header banner, the assistant panel, the
 * call and contact buttons, and a chat-status change that failed.
 */
package com.baidu.newbridge.communication.presenter;

import com.baidu.newbridge.communication.model.ChatAssistModel;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.PrivateCallModel;
import com.baidu.newbridge.communication.view.ChatListView;

import java.util.ArrayList;

/**
 * The chat page as its presenter sees it.
 */
public interface ChatView {

    ChatListView getListView();

    void showLoadingView();

    void showLoadingDialog();

    void hintLoadingDialog();

    void onLoadHistoryChatSuccess(ArrayList<ChatListModel> historyList);

    void onLoadHistoryChatFail(String msg);

    void onLoadNewChatFail(String msg);

    void onHeadViewShow(boolean isShow);

    void showAiCustomer(ChatAssistModel model);

    void changeChatStatusFailed();

    void showAddConstansNotice(boolean isShow);

    void showCallBtn(PrivateCallModel phoneModel);

    void showConstantBtn(long constantId);
}
