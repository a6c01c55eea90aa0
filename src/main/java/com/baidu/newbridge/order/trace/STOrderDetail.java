package com.baidu.newbridge.order.trace;

/**
 *
 * 订单详情(App)
 *
 * */
public class STOrderDetail {

}
