package com.baidu.newbridge.order.list.model;

/**
 * The order list's filter: the date range chosen in OrderListActivity ("yyyy-MM-dd"), or the one
 * search field set by OrderSearchActivity. OrderRequest turns it into the list and count params.
 */
public class FilterData {

    private String startDate;

    private String endDate;

    private String orderId;

    private String goodsName;

    private String consigneeName;

    private String consigneePhone;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }
}
