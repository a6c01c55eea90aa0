/*
 * Extra data for a chat list item: a reply message id and an optional nested TipMsg holding text.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatListExtInfoModel implements KeepAttr {

    private long replyMsgId;

    private TipMsg tipMsg;

    public long getReplyMsgId() {
        return replyMsgId;
    }

    public TipMsg getTipMsg() {
        return tipMsg;
    }

    public void setReplyMsgId(long replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public void setTipMsg(TipMsg tipMsg) {
        this.tipMsg = tipMsg;
    }

    /**
     * Static nested class, so it can be created and deserialized without an outer instance.
     */
    public static class TipMsg implements KeepAttr {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
