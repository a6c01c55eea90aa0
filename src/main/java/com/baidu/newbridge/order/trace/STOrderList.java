package com.baidu.newbridge.order.trace;

/**
 * 整体列表页
 * 
 */
public class STOrderList {

}
