/*
 * Carries the request body for agreeing to a refund with returned goods: numeric order and refund
 * ids, plus the name, phone and address given with the agreement. RefundRequest fills it from
 * string ids via NumberUtils.toLong, and its class selects the refund_agree registration.
 */
package com.baidu.newbridge.order.refund.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class RefundGoodsParam implements KeepAttr {

    /**
     * These are primitive longs, so an unset id stays 0 rather than null.
     */
    private long orderId;
    private long refundId;
    private String refundName;
    private String refundPhone;
    private String refundAddress;

    public long getOrderId() {
        return orderId;
    }

    public String getRefundAddress() {
        return refundAddress;
    }

    public long getRefundId() {
        return refundId;
    }

    public String getRefundName() {
        return refundName;
    }

    public String getRefundPhone() {
        return refundPhone;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setRefundAddress(String refundAddress) {
        this.refundAddress = refundAddress;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }

    public void setRefundPhone(String refundPhone) {
        this.refundPhone = refundPhone;
    }

}
