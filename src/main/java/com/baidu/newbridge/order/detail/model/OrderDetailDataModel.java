/*
 * Pairs one order's details with the seller's information in a single Serializable object; both
 * references start null and are only set and read through plain accessors.
 */
package com.baidu.newbridge.order.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class OrderDetailDataModel implements KeepAttr, Serializable {

    private OrderDetailModel orderDetail;
    private OrderSellerInfoModel sellerInfo;

    public OrderDetailModel getOrderDetail() {
        return orderDetail;
    }

    public OrderSellerInfoModel getSellerInfo() {
        return sellerInfo;
    }

    public void setOrderDetail(OrderDetailModel orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setSellerInfo(OrderSellerInfoModel sellerInfo) {
        this.sellerInfo = sellerInfo;
    }
}
