/*
 * Wraps a list of RefundDetailModel records together with a list of reject reason strings; both
 * are null until set, and the getters return the stored references.
 */
package com.baidu.newbridge.order.refund.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class RefundModel implements KeepAttr {


    private List<RefundDetailModel> orderRefundInfos;

    /**
     * A plain list of strings with no keys stored.
     */
    private List<String> rejectReasonMap;

    public List<RefundDetailModel> getOrderRefundInfos() {
        return orderRefundInfos;
    }

    public List<String> getRejectReasonMap() {
        return rejectReasonMap;
    }

    public void setOrderRefundInfos(List<RefundDetailModel> orderRefundInfos) {
        this.orderRefundInfos = orderRefundInfos;
    }

    public void setRejectReasonMap(List<String> rejectReasonMap) {
        this.rejectReasonMap = rejectReasonMap;
    }
}
