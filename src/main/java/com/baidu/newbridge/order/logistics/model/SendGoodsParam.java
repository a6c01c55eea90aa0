/*
 * Request body for marking an order as shipped: the order id plus one LogisticsInfoModel for each
 * package.
 */
package com.baidu.newbridge.order.logistics.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * 物流
 *
 */
public class SendGoodsParam implements KeepAttr {

    /**
     * LogisticsRequest.sendGoods fills this with the caller's list as given, and this class adds
     * no check of its own.
     */
    private List<LogisticsInfoModel> expressPackageInfo;

    // 订单编号
    private long orderId;

    public List<LogisticsInfoModel> getExpressPackageInfo() {
        return expressPackageInfo;
    }

    public void setExpressPackageInfo(List<LogisticsInfoModel> expressPackageInfo) {
        this.expressPackageInfo = expressPackageInfo;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

}
