package com.baidu.newbridge.order.refund.view;

/**
 * Called once when the countdown reaches its end.
 */
public interface OnTimeListener {

    void onTimeEnd();
}
