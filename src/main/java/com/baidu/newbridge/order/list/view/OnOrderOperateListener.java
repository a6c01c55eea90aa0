/*
 * Listener base with empty default hooks, so subclasses override only the order events they need.
 */
package com.baidu.newbridge.order.list.view;

/**
 * @desc 订单操作监听
 */
public abstract class OnOrderOperateListener {

    public void onDeliverChanged(long orderId) {

    }

    public void onAfterSalesChanged(long orderId) {

    }
}
