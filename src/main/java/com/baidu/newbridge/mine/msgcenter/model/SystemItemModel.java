/*
 * Models one message whose raw JSON payload sits in msgContent and is decoded on demand into three
 * views. An InquiryManagerMsgContentModel is cached in contentModel, a MsgCardModel is cached in
 * msgCardModel, and a SystemNoticeMsgContentModel is rebuilt on each call. Getters such as
 * getProduct and getQuoteEndTime first run the cached decode through getMsgContent, then read from
 * the decoded content. Status values are copied into the content model only once, when it is first
 * built. After that, setMsgContent or setStatus no longer reach it.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.communication.model.SystemNoticeMsgContentModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.Gson;

import java.io.Serializable;

public class SystemItemModel implements Serializable, KeepAttr {

    private long dispId;
    private long msgId;
    private String userId;
    private int msgTypeId;
    private String msgType;
    private String msgTypeList;
    private String msgContent;
    private String title;
    private String digest;
    private String createTime;
    private String headerImgUrl;
    private String customerName;
    private String statusName;
    private String quoteEndTime;
    private String statusToast;
    private String product;
    private String productImgUrl;
    /**
     * This field is transient, so Java serialization and Gson by default skip it. After either one
     * it starts as null, and getMsgCardModel rebuilds it.
     */
    private transient MsgCardModel msgCardModel;

    private int status;
    private int disableTime;
    private int isCallValid;
    private int unRead;
    private int unReadCount;
    /**
     * Filled lazily by parserContent. While it is null, every content-based getter tries a fresh
     * decode.
     */
    private InquiryManagerMsgContentModel contentModel;

    /**
     * Returns an empty string when decoding yields no content model; otherwise it returns the
     * contacts from the decoded content.
     */
    public String getContacts() {
        if (getMsgContent() != null) {
            return contentModel.getContacts();
        }
        return "";
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDigest() {
        return digest;
    }

    public int getDisableTime() {
        return disableTime;
    }

    /**
     * Converts the long id to text, so an unset id gives "0" rather than null.
     */
    public String getDispId() {
        return String.valueOf(dispId);
    }

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public int getIsCallValid() {
        return isCallValid;
    }

    public MsgCardModel getMsgCardModel() {
        // The card is decoded once and cached. A null result is not cached, so the decode repeats
        // on the next call.
        if (msgCardModel == null) {
            msgCardModel = GsonHelper.fromJson(msgContent, MsgCardModel.class);
        }
        return msgCardModel;
    }

    /**
     * Runs the one-time decode before returning, so callers get null only when decoding produced
     * nothing.
     */
    public InquiryManagerMsgContentModel getMsgContent() {
        parserContent();
        return contentModel;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getMsgTypeId() {
        return msgTypeId;
    }

    public String getMsgTypeList() {
        return msgTypeList;
    }

    /**
     * When the content decodes, its product replaces the stored field. A value passed to
     * setProduct is kept only while decoding yields nothing.
     */
    public String getProduct() {
        if (getMsgContent() != null) {
            product = contentModel.getProduct();
        }
        return product;
    }

    /**
     * Works like getProduct but reads the picture URL. There is no setter, so without decoded
     * content this returns null.
     */
    public String getProductImgUrl() {
        if (getMsgContent() != null) {
            productImgUrl = contentModel.getProductPicUrl();
        }
        return productImgUrl;
    }

    public String getQuoteEndTime() {
        if (getMsgContent() != null) {
            quoteEndTime = contentModel.getQuoteEndTime();
        }
        return quoteEndTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Decodes only while contentModel is null, then copies status, statusName, isCallValid and
     * statusToast into it. If Gson throws, the trace is printed and contentModel stays null, so
     * the next getter tries again.
     */
    private void parserContent() {
        if (contentModel == null) {
            try {
                contentModel = new Gson().fromJson(msgContent,
                        InquiryManagerMsgContentModel.class);
                contentModel.setStatus(this.status);
                contentModel.setStatusName(this.statusName);
                contentModel.setIsCallValid(this.isCallValid);
                contentModel.setStatusToast(this.statusToast);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusToast() {
        return statusToast;
    }

    /**
     * This result is not cached: each call decodes msgContent again, so calling it in a loop
     * repeats the parse every time.
     */
    public SystemNoticeMsgContentModel getSystemNoticeMsgContent() {
        return GsonHelper.fromJson(msgContent, SystemNoticeMsgContentModel.class);
    }

    public String getTitle() {
        return title;
    }

    public int getUnRead() {
        return unRead;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * True only with two or more products. An empty list, a single product or missing content all
     * give false.
     */
    public boolean isMoreProduct() {
        return getMsgContent() != null && contentModel.getProducts() != null &&
                contentModel.getProducts().size() > 1;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDisableTime(int disableTime) {
        this.disableTime = disableTime;
    }

    public void setDispId(long dispId) {
        this.dispId = dispId;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        this.headerImgUrl = headerImgUrl;
    }

    public void setIsCallValid(int isCallValid) {
        this.isCallValid = isCallValid;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgTypeId(int msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public void setMsgTypeList(String msgTypeList) {
        this.msgTypeList = msgTypeList;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatusToast(String statusToast) {
        this.statusToast = statusToast;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
