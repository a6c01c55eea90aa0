/*
 * Receives upload progress, upload error or completion, and send success or failure events for a
 * ChatListModel message.
 */
package com.baidu.newbridge.communication.interfaces;

import com.baidu.newbridge.communication.model.ChatListModel;

public interface SendMsgListener {

    void onUploadProgress(ChatListModel model, float progress);

    void onSendFailed(ChatListModel model);

    void onSendSuccess(ChatListModel model);

    void onUploadError(ChatListModel model);

    void onUploadComplete(ChatListModel model);
}
