/*
 * GET parameter for the order-detail request, carrying only the order id.
 */
package com.baidu.newbridge.order.list.rquest.param;

import com.baidu.newbridge.net.GetParams;

public class OrderDetailParam extends GetParams {
    public String id;
}
