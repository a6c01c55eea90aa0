package com.baidu.newbridge.order.list.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The invoice of an order; an id of 0 means none.
 */
public class OrderInvoiceInfo implements KeepAttr {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
