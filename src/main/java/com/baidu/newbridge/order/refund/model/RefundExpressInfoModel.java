/*
 * Carries return-shipping data for a refund: carrier code and name, tracking number, a note and a
 * phone, plus the return contact's phone, name and address. RefundDetailModel holds one as
 * expressInfo. Every field is a String that stays null until set, and the setters store values
 * without checks.
 */
package com.baidu.newbridge.order.refund.model;

import com.baidu.newbridge.utils.KeepAttr;

public class RefundExpressInfoModel implements KeepAttr {


    private String expressCode;//快递公司的code
    private String expressName;//快递公司名称
    private String trackingNumber;//运单号
    private String memo;//备注
    /**
     * Separate from refundPhone below; each is read through its own getter and neither falls back
     * to the other when empty.
     */
    private String phone;//手机号

    private String refundPhone;//退货联系电话
    private String refundName;//退货联系人
    private String refundAddress;//退货地址

    /**
     * 快递公司的code
     */
    public String getExpressCode() {
        return expressCode;
    }

    /**
     * 快递公司名称
     */
    public String getExpressName() {
        return expressName;
    }

    /**
     * 备注
     */
    public String getMemo() {
        return memo;
    }

    /**
     * 手机号
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 退货地址
     */
    public String getRefundAddress() {
        return refundAddress;
    }

    /**
     * 退货联系人
     */
    public String getRefundName() {
        return refundName;
    }

    /**
     * 退货联系电话
     */
    public String getRefundPhone() {
        return refundPhone;
    }

    /**
     * 运单号
     */
    public String getTrackingNumber() {
        return trackingNumber;
    }


    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefundAddress(String refundAddress) {
        this.refundAddress = refundAddress;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }

    public void setRefundPhone(String refundPhone) {
        this.refundPhone = refundPhone;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
