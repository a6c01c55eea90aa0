/*
 * Holds one message-center item from the server, with the message body kept as a raw JSON string
 * in msgContent. The body is parsed on demand into three views. An InquiryManagerMsgContentModel
 * is cached in contentModel, a MsgCardModel is cached in msgCardModel, and a
 * SystemNoticeMsgContentModel is parsed again on every call. Several getters read the parsed body
 * first, and parsing copies this item's status fields into the body so both agree. Because the
 * caches fill lazily, calling setMsgContent after the first read does not refresh them.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.communication.model.SystemNoticeMsgContentModel;
import com.baidu.newbridge.inquiry.model.InquiryTagModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InquiryManagerItemModel implements Serializable, KeepAttr {
    /**
     * The server key is in snake_case, so SerializedName maps it onto this camelCase field.
     */
    @SerializedName("aibot_summary")
    private String aibotSummary;
    private String billId;
    private String clueId;
    private String clueStatus;
    /**
     * Parsed form of msgContent. It is filled by parserContent on first use or set directly
     * through setContentModel, and it stays null until then or when parsing fails.
     */
    private InquiryManagerMsgContentModel contentModel;
    private long createTime;
    private String customerName;
    private String digest;
    private int disableTime;
    private long dispId;
    private String expireTime;
    private String feedback;
    private String headerImgUrl;
    private String inquiryId;
    private int isCallValid;
    private int isSjt;
    /**
     * Cache for getMsgCardModel. It is transient, so Java serialization and Gson's defaults both
     * skip it, and it is rebuilt from msgContent after the object is restored.
     */
    private transient MsgCardModel msgCardModel;
    private String msgContent;
    private long msgId;
    private String msgType;
    private int msgTypeId;
    private long offerTime;
    private long orgId;
    private int origin;
    private String product;
    private String productImgUrl;
    private String quoteEndTime;
    private String receivingCity;
    private int status;
    private String statusName;
    private String statusToast;
    private List<InquiryTagModel> tags;
    private String title;
    private int unRead;
    private String userId;

    public String getAibotSummary() {
        return aibotSummary;
    }

    public void setAibotSummary(String aibotSummary) {
        this.aibotSummary = aibotSummary;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getClueStatus() {
        return clueStatus;
    }

    public void setClueStatus(String clueStatus) {
        this.clueStatus = clueStatus;
    }

    /**
     * Goes through getMsgContent so the body is parsed first. Returns an empty string when the
     * body cannot be parsed; otherwise returns the body's contacts value, which may itself be
     * null.
     */
    public String getContacts() {
        if (getMsgContent() != null) {
            return contentModel.getContacts();
        }
        return "";
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(int disableTime) {
        this.disableTime = disableTime;
    }

    /**
     * Converts the long to text, so an item whose dispId was never filled gives "0", not null or
     * "-1".
     */
    public String getDispId() {
        return String.valueOf(dispId);
    }

    public void setDispId(long dispId) {
        this.dispId = dispId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }


    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        this.headerImgUrl = headerImgUrl;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }


    public int getIsCallValid() {
        return isCallValid;
    }

    public void setIsCallValid(int isCallValid) {
        this.isCallValid = isCallValid;
    }

    public int getIsSjt() {
        return isSjt;
    }

    public void setIsSjt(int isSjt) {
        this.isSjt = isSjt;
    }

    /**
     * Parses msgContent once and keeps the result. A null result leaves the field null, so parsing
     * is tried again on the next call.
     */
    public MsgCardModel getMsgCardModel() {
        if (msgCardModel == null) {
            msgCardModel = GsonHelper.fromJson(msgContent, MsgCardModel.class);
        }
        return msgCardModel;
    }

    /**
     * Every getter that reads the body goes through here, so the body is parsed at most once per
     * item after the first success.
     */
    public InquiryManagerMsgContentModel getMsgContent() {
        parserContent();
        return contentModel;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getMsgTypeId() {
        return msgTypeId;
    }

    public void setMsgTypeId(int msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public long getOfferTime() {
        return offerTime;
    }

    public void setOfferTime(long offerTime) {
        this.offerTime = offerTime;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }


    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /**
     * When the body parses, its product name overwrites the product field, even with an empty
     * string if the body has no referer product. Otherwise the server's own product field is
     * returned.
     */
    public String getProduct() {
        if (getMsgContent() != null) {
            product = contentModel.getProduct();
        }
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * Follows the same override rule as getProduct, using the body's product picture URL.
     */
    public String getProductImgUrl() {
        if (getMsgContent() != null) {
            productImgUrl = contentModel.getProductPicUrl();
        }
        return productImgUrl;
    }

    /**
     * Follows the same override rule, using the body's quote end time, which may be null.
     */
    public String getQuoteEndTime() {
        if (getMsgContent() != null) {
            quoteEndTime = contentModel.getQuoteEndTime();
        }
        return quoteEndTime;
    }

    public String getReceivingCity() {
        return receivingCity;
    }


    public void setReceivingCity(String receivingCity) {
        this.receivingCity = receivingCity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * 是否多产品
     */
    public boolean isMoreProduct() {
        // True only when the body parses and lists two or more products. One product, no product
        // list, or an unparseable body all give false.
        return getMsgContent() != null && contentModel.getProducts() != null
                && contentModel.getProducts().size() > 1;
    }

    public String getStatusToast() {
        return statusToast;
    }

    public void setStatusToast(String statusToast) {
        this.statusToast = statusToast;
    }

    /**
     * Parses msgContent as a system notice on every call with no caching, so keep the returned
     * object rather than calling again.
     */
    public SystemNoticeMsgContentModel getSystemNoticeMsgContent() {
        return GsonHelper.fromJson(msgContent, SystemNoticeMsgContentModel.class);
    }

    public List<InquiryTagModel> getTags() {
        return tags;
    }

    public void setTags(List<InquiryTagModel> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Parses only while contentModel is null. After parsing, it copies status, statusName,
     * isCallValid and statusToast from this item into the body, so readers of the body see the
     * item's values. A null msgContent makes Gson return null, and the first setter then throws.
     * That exception and malformed JSON are both caught, so contentModel stays null and the next
     * call tries again.
     */
    private void parserContent() {
        if (contentModel == null) {
            try {
                contentModel = new Gson().fromJson(msgContent, InquiryManagerMsgContentModel.class);
                contentModel.setStatus(status);
                contentModel.setStatusName(statusName);
                contentModel.setIsCallValid(isCallValid);
                contentModel.setStatusToast(statusToast);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts an already parsed body. Once it is set, parserContent leaves it alone, so the item's
     * status fields are not copied into it.
     */
    public void setContentModel(InquiryManagerMsgContentModel contentModel) {
        this.contentModel = contentModel;
    }
}
