package com.baidu.newbridge.order.list.view;

/**
 * @desc 订单操作监听
 */
public abstract class OnOrderOperateListener {

    public void onOrderClick(long orderId) {

    }

    public void onRefundResult(long orderId) {

    }
}
