/*
 * Carries the detail of one call record as mostly public fields with matching getters and setters.
 */
package com.baidu.newbridge.home.call.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * @description 呼叫记录详情
 */
public class CallDetailModel implements KeepAttr {
    public String address;
    public int answerTime;
    /**
     * CallAddBlackDialog sends this number, with passportId, when it adds the buyer to the
     * blacklist.
     */
    public String buyerPhone;
    /**
     * The only private field, so it can be reached just through getCallStatus and setCallStatus.
     */
    private String callStatus;
    public String callTimeStamp;
    // 是否加入了黑名单
    public boolean isInBlackList;
    public boolean isMultiMarked;
    public int isSmartListen;
    public String passportId;
    public int prodType;
    public String sellerPhone;
    public String soundRecordUrl;
    public String wantGoodsUrl;

    public String getAddress() {
        return address;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public String getCallTimeStamp() {
        return callTimeStamp;
    }

    /**
     * Returns buyerPhone, the same value as getBuyerPhone; there is no separate caller field, so
     * setBuyerPhone changes both.
     */
    public String getCallerPhone() {
        return buyerPhone;
    }

    public boolean isInBlackList() {
        return isInBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        isInBlackList = inBlackList;
    }

    public int getIsSmartListen() {
        return isSmartListen;
    }

    public String getPassportId() {
        return passportId;
    }

    public int getProdType() {
        return prodType;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public String getSoundRecordUrl() {
        return soundRecordUrl;
    }

    public String getWantGoodsUrl() {
        return wantGoodsUrl;
    }

    public boolean isMultiMarked() {
        return isMultiMarked;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallTimeStamp(String callTimeStamp) {
        this.callTimeStamp = callTimeStamp;
    }

    public void setIsSmartListen(int isSmartListen) {
        this.isSmartListen = isSmartListen;
    }

    public void setMultiMarked(boolean multiMarked) {
        isMultiMarked = multiMarked;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public void setSoundRecordUrl(String soundRecordUrl) {
        this.soundRecordUrl = soundRecordUrl;
    }

    public void setWantGoodsUrl(String wantGoodsUrl) {
        this.wantGoodsUrl = wantGoodsUrl;
    }
}
