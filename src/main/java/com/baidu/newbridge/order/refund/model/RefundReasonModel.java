/*
 * Holds only a list of reject reason strings in a field named naRejectReason, the same name as the
 * transient field of RefundDetailModel; the list is null until set.
 */
package com.baidu.newbridge.order.refund.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * 拒绝原因列表
 */
public class RefundReasonModel implements KeepAttr {

    private List<String> naRejectReason;

    public List<String> getNaRejectReason() {
        return naRejectReason;
    }

    public void setNaRejectReason(List<String> naRejectReason) {
        this.naRejectReason = naRejectReason;
    }
}
