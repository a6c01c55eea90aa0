package com.baidu.newbridge.order.logistics.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Param of the logistics detail path: the order id.
 */
public class LogisticsParam implements KeepAttr {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
