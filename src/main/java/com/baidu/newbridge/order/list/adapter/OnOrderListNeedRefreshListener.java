/*
 * Single-method callback that receives zero or more Order values to refresh.
 */
package com.baidu.newbridge.order.list.adapter;

import com.baidu.newbridge.order.list.constants.Order;

public interface OnOrderListNeedRefreshListener {

    void onNeedRefresh(Order... orders);

}
