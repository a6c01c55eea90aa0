/*
 * Carries just the numeric order and refund ids for the refund_confirm call; both are primitive
 * longs, so an unset id stays 0.
 */
package com.baidu.newbridge.order.refund.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class RefundMoneyParam implements KeepAttr {

    private long orderId;

    private long refundId;

    public long getOrderId() {
        return orderId;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

}
