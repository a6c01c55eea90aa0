/*
 * Lets a time filter work with the order list screen: it reads the current filter data, reloads
 * the list, and refreshes counts from a start time.
 */
package com.baidu.newbridge.order.list.activity;

import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.model.FilterData;

/**
 * 订单时间筛选接口
 *
 */
public interface IFilter {

    FilterData getFilterData();

    void refreshList(Order... order);

    /**
     * 刷新数量
     *
     * @param startTime
     */
    void requestCount(String startTime);

}
