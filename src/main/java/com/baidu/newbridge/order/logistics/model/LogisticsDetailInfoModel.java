package com.baidu.newbridge.order.logistics.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One tracking entry of a package (the JSON array in LogisticsItemModel's data): when and what.
 */
public class LogisticsDetailInfoModel implements KeepAttr {

    private String time;

    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
