/*
 * Response holder pairing an error text with the message detail. Nothing here sets defaults or
 * checks values, so either field may be null.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MessageDetailResult implements KeepAttr {

    public String errorMsg;
    public InquiryManagerItemModel msgDetail;

    public String getErrorMsg() {
        return errorMsg;
    }

    public InquiryManagerItemModel getMsgDetail() {
        return msgDetail;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMsgDetail(InquiryManagerItemModel msgDetail) {
        this.msgDetail = msgDetail;
    }
}
