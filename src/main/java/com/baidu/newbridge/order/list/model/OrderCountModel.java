package com.baidu.newbridge.order.list.model;

import java.util.TreeMap;

/**
 * 订单统计数量
 */
public class OrderCountModel extends TreeMap<String, Integer> {


}
