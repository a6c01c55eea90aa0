/*
 * Wraps one page of an order list response, holding the orders and their paging info. It exposes
 * the orders to AQCBaseListModel through getList and getPageDataList, which both return the same
 * stored list.
 */
package com.baidu.newbridge.order.list.model;

import com.baidu.newbridge.net.AQCBaseListModel;

import java.util.List;

public class OrderModel extends AQCBaseListModel<OrderListModel> {

    private List<OrderListModel> orderInfos;

    private OrderPageInfo pageInfo;

    public List<OrderListModel> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<OrderListModel> orderInfos) {
        this.orderInfos = orderInfos;
    }

    public OrderPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(OrderPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Loaded-all is true once pageNum reaches totalPage: page 3 of 3 gives true and page 2 of 3
     * gives false, while missing pageInfo gives false.
     */
    @Override
    public void calculateLoadAll() {
        if (pageInfo == null) {
            setLoadAll(false);
            return;
        }
        setLoadAll(pageInfo.getPageNum() >= pageInfo.getTotalPage());
    }

    @Override
    public List<OrderListModel> getList() {
        return orderInfos;
    }

    @Override
    public List<OrderListModel> getPageDataList() {
        return orderInfos;
    }
}
