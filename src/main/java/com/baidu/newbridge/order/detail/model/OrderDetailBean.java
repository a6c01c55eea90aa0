/*
 * Holds one list of OrderDetailModel entries; the list is stored and returned as the same
 * reference, with no copying.
 */
package com.baidu.newbridge.order.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class OrderDetailBean implements KeepAttr {

    private List<OrderDetailModel> orderInfos;

    public List<OrderDetailModel> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<OrderDetailModel> orderInfos) {
        this.orderInfos = orderInfos;
    }
}
