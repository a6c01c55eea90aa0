/*
 * Holds the order and refund ids, kept as strings, for the refund detail query; unlike the other
 * refund params, it extends GetParams.
 */
package com.baidu.newbridge.order.refund.request.param;

import com.baidu.newbridge.net.GetParams;

public class RefundDetailParam extends GetParams {

    private String orderId;
    private String refundId;

    public String getOrderId() {
        return orderId;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

}
