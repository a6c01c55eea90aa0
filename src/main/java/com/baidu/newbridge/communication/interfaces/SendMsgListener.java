package com.baidu.newbridge.communication.interfaces;

import com.baidu.newbridge.communication.model.ChatListModel;

/**
 * Every callback gets the message model itself, so changes made to it are seen by anyone holding
 * the same instance.
 */
public interface SendMsgListener {

    void onUploadProgress(ChatListModel model, float progress);

    void onSendFailed(ChatListModel model);

    void onSendSucceeded(ChatListModel model);

    void onMsgClick(ChatListModel model);

    void onMsgLongPress(ChatListModel model);
}
