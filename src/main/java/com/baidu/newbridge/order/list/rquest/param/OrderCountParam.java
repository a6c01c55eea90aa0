/*
 * GET parameters for the order-count request: an epoch-millisecond creation-time window.
 */
package com.baidu.newbridge.order.list.rquest.param;

import com.baidu.newbridge.net.GetParams;

/**
 * @desc 订单数量
 */
public class OrderCountParam extends GetParams {
    public long startCreateTime;
    public long endCreateTime;
}
