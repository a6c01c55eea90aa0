/*
 * Carries a refund refusal: the order and refund ids, a reason, and an optional explanation and
 * list of proof strings. RefundRequest.rejectRefund leaves the explanation and proof null, while
 * rejectRefundWithReason sets all five fields; the class maps to the refund_refuse registration.
 */
package com.baidu.newbridge.order.refund.request.param;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class RefundRejectedParam implements KeepAttr {

    private long orderId;
    private long refundId;
    private String rejectReason;
    private String rejectExplain;
    /**
     * Holds the caller's list itself, since the setter stores the reference without copying it.
     */
    private List<String> rejectProof;

    public long getOrderId() {
        return orderId;
    }

    public long getRefundId() {
        return refundId;
    }

    public String getRejectExplain() {
        return rejectExplain;
    }

    public List<String> getRejectProof() {
        return rejectProof;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRejectExplain(String rejectExplain) {
        this.rejectExplain = rejectExplain;
    }

    public void setRejectProof(List<String> rejectProof) {
        this.rejectProof = rejectProof;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

}
