/*
 * Holds one order as a plain bean of fields with matching getters and setters, and nests its line
 * items as a list of OrderSkusModel along with optional invoice and express objects. No method
 * reads another field or checks a value, so each field keeps exactly what was last set. Numeric
 * fields stay zero and object fields null until a setter runs. Amounts, counts, times and codes
 * are independent: nothing here derives one from another or keeps them consistent, so callers that
 * need paymentAmount to agree with totalAmount, discounts, adjustments and freight must check it
 * themselves.
 */
package com.baidu.newbridge.order.list.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class OrderListModel implements KeepAttr {

    private long cancelTime;

    /**
     * totalAmount and the other long amount fields below are stored as given; no setter rejects
     * negative values, and none recomputes another amount.
     */
    private long totalAmount;

    private long createTime;

    private long refundId;

    private long ucid;

    /**
     * Stays null until setInvoiceInfo is called, so readers must check getInvoiceInfo before
     * dereferencing it; the same holds for expressInfo.
     */
    private OrderInvoiceInfo invoiceInfo;

    private long adjustAmount;

    private String encryPassportId;

    private String returnData;

    /**
     * statusText and status are set separately, so nothing keeps the text matching the numeric
     * code.
     */
    private String statusText;

    private int invoiceId;

    private int payType;

    private int productType;

    private int refundStatus;

    private long paymentAmount;

    private long discountAmount;

    private int totalCount;

    private OrderExpressInfo expressInfo;

    private String message;

    private int status;

    private int agentId;

    private int payStatus;

    private long freightAmount;

    /**
     * allowModPrice and isJyb are ints rather than booleans, and any int is accepted, so code
     * testing them must decide how values other than 0 and 1 are treated.
     */
    private int allowModPrice;

    private long orderId;

    /**
     * Line items of this order; each OrderSkusModel carries its own orderId, which nothing here
     * checks against this order's orderId.
     */
    private List<OrderSkusModel> orderDetailInfos;

    private int isJyb;

    /**
     * Held as an int while cancelTime, createTime and updateTime are longs, so a long value passed
     * to setPayTime needs an explicit narrowing cast that can drop its high bits.
     */
    private int payTime;

    private String remark;

    private long updateTime;

    public long getAdjustAmount() {
        return adjustAmount;
    }

    public int getAgentId() {
        return agentId;
    }

    public int getAllowModPrice() {
        return allowModPrice;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public String getEncryPassportId() {
        return encryPassportId;
    }

    public OrderExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public long getFreightAmount() {
        return freightAmount;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public OrderInvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public int getIsJyb() {
        return isJyb;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this order; it
     * is null until setOrderDetailInfos runs.
     */
    public List<OrderSkusModel> getOrderDetailInfos() {
        return orderDetailInfos;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public int getProductType() {
        return productType;
    }

    public long getRefundId() {
        return refundId;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getReturnData() {
        return returnData;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getUcid() {
        return ucid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAdjustAmount(long adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setAllowModPrice(int allowModPrice) {
        this.allowModPrice = allowModPrice;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setEncryPassportId(String encryPassportId) {
        this.encryPassportId = encryPassportId;
    }

    public void setExpressInfo(OrderExpressInfo expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setFreightAmount(long freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceInfo(OrderInvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public void setIsJyb(int isJyb) {
        this.isJyb = isJyb;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setOrderDetailInfos(List<OrderSkusModel> orderDetailInfos) {
        this.orderDetailInfos = orderDetailInfos;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPaymentAmount(long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
