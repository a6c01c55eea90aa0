package com.baidu.newbridge.order.trace;

/**
 * 退款详情页
 * 
 */
public class STRefund {

}
