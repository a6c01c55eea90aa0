/*
 * Holds one call record: buyer, seller and transfer phones, times, location, status, source and
 * caller type, blacklist and mark flags, plus two nested enums that map call outcome and direction
 * to their codes. Every field except transferPhone is public and also has accessors, so direct
 * access and getters or setters reach the same state. Nothing is validated or defaulted beyond
 * Java's defaults, so strings start null, ints 0 and booleans false.
 */
package com.baidu.newbridge.home.call.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CallItemModel implements KeepAttr {

    public String billId;

    public String buyerPhone;

    public String createTime;

    public String dataSourceType;

    public String sellerPhone;

    private String transferPhone;

    public String talkTime;

    public String city;

    public String province;

    /**
     * Unset, this reads 0, which matches CallStatus.NO_CONNECT, so a record without a status looks
     * unconnected.
     */
    public int status;

    public String callerType;

    public String userId;

    /**
     * true 在 ，false 不在
     */
    public boolean isInBlackList;

    public int prodType;

    public String passportId;

    public boolean isMultiMarked;

    /**
     * An int despite the is prefix, and its getter is getIsSmartListen rather than isSmartListen.
     */
    public int isSmartListen;

    public int getIsSmartListen() {
        return isSmartListen;
    }

    public String getBillId() {
        return billId;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getCallerType() {
        return callerType;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public String getPassportId() {
        return passportId;
    }

    public int getProdType() {
        return prodType;
    }

    public String getProvince() {
        return province;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public int getStatus() {
        return status;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public String getTransferPhone() {
        return transferPhone;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isInBlackList() {
        return isInBlackList;
    }

    public boolean isMultiMarked() {
        return isMultiMarked;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setCallerType(String callerType) {
        this.callerType = callerType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    /**
     * Drops the is prefix from the field name, pairing with the isInBlackList() accessor.
     */
    public void setInBlackList(boolean inBlackList) {
        isInBlackList = inBlackList;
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

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public void setTransferPhone(String transferPhone) {
        this.transferPhone = transferPhone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Maps call outcome to an integer code, CONNECT to 1 and NO_CONNECT to 0.
     */
    public enum CallStatus {
        CONNECT(1), NO_CONNECT(0);

        public int status;

        CallStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Maps call direction to a string code, IN to "1" and OUT to "2". These differ from the
     * ordinals, which are 0 and 1, so codes must be matched with equals on getType(), not by
     * ordinal.
     */
    public enum CallType {
        IN("1"), OUT("2");
        private String type;

        CallType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

}
