package com.baidu.newbridge.order.refund.view;

/**
 * Single callback for each periodic tick. It carries no elapsed-time value.
 */
public interface OnTimeListener {

    void onTick();
}
