package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.communication.interfaces.SendMsgListener;
import com.baidu.newbridge.communication.presenter.BaseChatPresenter;

/**
 * The client-side send state of one message the seller sends. status: 1 sending, 2 sent, 3 send
 * failed, 5 uploaded, 6 upload failed, 7 uploading. The presenter and content let a failed
 * message be sent again; the listener is the bubble that shows the state.
 */
public class UploadTextData {

    public int status;
    public int msgType;
    public String content;
    public BaseChatPresenter presenter;
    private SendMsgListener listener;

    public SendMsgListener getListener() {
        return listener;
    }

    public void setSendMsgListener(SendMsgListener listener) {
        this.listener = listener;
    }
}
