package com.baidu.newbridge.order.logistics.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * Answer of the logistics detail path: the packages of one order.
 */
public class LogisticsModel implements KeepAttr {

    private List<LogisticsItemModel> list;

    public List<LogisticsItemModel> getList() {
        return list;
    }

    public void setList(List<LogisticsItemModel> list) {
        this.list = list;
    }
}
