package com.baidu.newbridge.order.detail.model;

import com.baidu.newbridge.order.list.model.OrderInvoiceInfo;

/**
 * The invoice of an order in the detail answer: the same fields as the list's invoiceInfo.
 */
public class OrderDetailInvoiceInfoModel extends OrderInvoiceInfo {
}
