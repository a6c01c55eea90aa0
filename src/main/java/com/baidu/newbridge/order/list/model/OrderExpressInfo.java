package com.baidu.newbridge.order.list.model;

import com.baidu.newbridge.order.detail.model.OrderDetailExtModel;

/**
 * The receiver of an order in the list answer: the same fields as the detail's expressInfo.
 */
public class OrderExpressInfo extends OrderDetailExtModel {
}
