package com.baidu.newbridge.communication.model;

import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * The body of one chat message. The server carries it as one string: plain text for text
 * messages, a JSON object for every other type (file, inquiry card, tip, product, phone, service
 * article, business card, inquiry request). Each typed part is read from that string on first use.
 */
public class ChatMsgBody implements KeepAttr {

    private String msgBody;
    private int auditResult;
    private ChatFileInfo chatFileInfo;
    private transient InquiryCardData inquiryCardData;
    private transient ChatInquiryTipInfo inquiryTipInfo;
    private transient ChatXunWenInfo xunWenInfo;
    private transient ServiceModel serviceModel;
    private transient PhoneData phoneData;
    private transient ChatProductInfo chatProductInfo;
    private transient BuyBusinessCardInfo businessCardInfo;

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public int getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public ChatFileInfo getChatFileInfo() {
        if (chatFileInfo == null) {
            chatFileInfo = parse(ChatFileInfo.class);
        }
        return chatFileInfo;
    }

    public void setChatFileInfo(ChatFileInfo chatFileInfo) {
        this.chatFileInfo = chatFileInfo;
    }

    public InquiryCardData getInquiryCardData() {
        if (inquiryCardData == null) {
            inquiryCardData = parse(InquiryCardData.class);
        }
        return inquiryCardData;
    }

    public ChatInquiryTipInfo getInquiryTipInfo() {
        if (inquiryTipInfo == null) {
            inquiryTipInfo = parse(ChatInquiryTipInfo.class);
        }
        return inquiryTipInfo;
    }

    public ChatXunWenInfo getXunWenInfo() {
        if (xunWenInfo == null) {
            xunWenInfo = parse(ChatXunWenInfo.class);
        }
        return xunWenInfo;
    }

    public ServiceModel getServiceModel() {
        if (serviceModel == null) {
            serviceModel = parse(ServiceModel.class);
        }
        return serviceModel;
    }

    public PhoneData getPhoneData() {
        if (phoneData == null) {
            phoneData = parse(PhoneData.class);
        }
        return phoneData;
    }

    public ChatProductInfo getChatProductInfo() {
        if (chatProductInfo == null) {
            chatProductInfo = parse(ChatProductInfo.class);
        }
        return chatProductInfo;
    }

    public BuyBusinessCardInfo getBusinessCardInfo() {
        if (businessCardInfo == null) {
            businessCardInfo = parse(BuyBusinessCardInfo.class);
        }
        return businessCardInfo;
    }

    /**
     * A body that is no JSON object (plain text, or nothing) has no typed part: null.
     */
    private <T> T parse(Class<T> type) {
        if (TextUtils.isEmpty(msgBody) || !msgBody.trim().startsWith("{")) {
            return null;
        }
        return GsonHelper.fromJson(msgBody, type);
    }
}
