/*
 * Single-method callback, onRefresh, taking no arguments and returning nothing.
 */
package com.baidu.newbridge.order.refund.view;

public interface OnRefreshListener {
    void onRefresh();
}
