/*
 * GET parameters for the paged order-list request. OrderRequest sets p to the page number as text,
 * plus status, the epoch-millisecond creation window and the optional search fields.
 */
package com.baidu.newbridge.order.list.rquest.param;

import com.baidu.newbridge.net.GetParams;

/**
 * @desc 订单列表请求参数
 */
public class OrderListParam extends GetParams {
    public String s = "10";
    public String p;
    public String status;
    public long  startCreateTime;
    public long endCreateTime;
    public String orderId;
    public String productName;
    public String receiver;
    public String receiverMobile;
}
