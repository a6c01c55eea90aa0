/*
 * Carries the full detail record of one order: amounts, timestamps, status codes, identifiers, a
 * remark and message, nested invoice and express objects, and the list of purchased SKUs. It is a
 * passive holder with one getter and one setter per field and no logic of its own. No setter
 * checks another field, so the class keeps no relation between them. For example, totalAmount is
 * not derived from the SKU list, and statusText is not tied to status. Unset numeric fields read
 * as 0, so a caller cannot tell "absent" from a real zero.
 */
package com.baidu.newbridge.order.detail.model;

import com.baidu.newbridge.order.list.model.OrderSkusModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes invoiceInfo, expressInfo and every element of
 * orderDetailInfos, so each of those objects must itself be serializable or writing it throws
 * NotSerializableException.
 */
public class OrderDetailModel implements KeepAttr, Serializable {

    /**
     * Money fields are plain long values stored exactly as given; nothing here converts units or
     * checks that paymentAmount matches totalAmount, freightAmount, discountAmount and
     * adjustAmount.
     */
    private long freightAmount;
    /**
     * Time fields are raw long values with no time zone or unit handling in this class; an unset
     * time reads as 0.
     */
    private long payTime;
    private long discountAmount;
    private long createTime;
    private long cancelTime;
    private long totalAmount;
    /**
     * payType, status, productType, refundStatus and payStatus are int codes whose meanings are
     * not defined in this class, and any int is accepted.
     */
    private int payType;
    private String message;
    private int status;
    /**
     * Nested objects stay null until set, so readers of getInvoiceInfo and getExpressInfo must
     * handle null.
     */
    private OrderDetailInvoiceInfoModel invoiceInfo;
    private long autoCloseTime;
    private long orderId;
    private long invoiceId;
    private long paymentAmount;
    private String encryPassportId;
    private long adjustAmount;
    /**
     * statusText is kept separately from status; changing one through its setter leaves the other
     * as it was.
     */
    private String statusText;
    private long agentId;
    private long refundId;
    private int productType;
    private int refundStatus;
    private OrderDetailExtModel expressInfo;
    private long updateTime;
    private int totalCount;
    private String remark;
    /**
     * The getter and setter pass this list reference straight through, so changes a caller makes
     * to the returned list show up in this model.
     */
    private List<OrderSkusModel> orderDetailInfos;
    private int payStatus;
    private long ucid;
    /**
     * isJyb is public while every other field is private, so it can be written directly as well as
     * through setIsJyb.
     */
    public int isJyb;

    public long getFreightAmount() {
        return freightAmount;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public int getPayType() {
        return payType;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public OrderDetailInvoiceInfoModel getInvoiceInfo() {
        return invoiceInfo;
    }

    public long getAutoCloseTime() {
        return autoCloseTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getInvoiceId() {
        return invoiceId;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public String getEncryPassportId() {
        return encryPassportId;
    }

    public long getAdjustAmount() {
        return adjustAmount;
    }

    public String getStatusText() {
        return statusText;
    }

    public long getAgentId() {
        return agentId;
    }

    public long getRefundId() {
        return refundId;
    }

    public int getProductType() {
        return productType;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public OrderDetailExtModel getExpressInfo() {
        return expressInfo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * May return null when no list was set; an empty list and a missing list are different states
     * here.
     */
    public List<OrderSkusModel> getOrderDetailInfos() {
        return orderDetailInfos;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getUcid() {
        return ucid;
    }

    public int getIsJyb() {
        return isJyb;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list by the caller also
     * change this model.
     */
    public void setOrderDetailInfos(List<OrderSkusModel> orderDetailInfos) {
        this.orderDetailInfos = orderDetailInfos;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setFreightAmount(long freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInvoiceInfo(OrderDetailInvoiceInfoModel invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public void setAutoCloseTime(long autoCloseTime) {
        this.autoCloseTime = autoCloseTime;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setPaymentAmount(long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setEncryPassportId(String encryPassportId) {
        this.encryPassportId = encryPassportId;
    }

    public void setAdjustAmount(long adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setExpressInfo(OrderDetailExtModel expressInfo) {
        this.expressInfo = expressInfo;

    }

    public void setIsJyb(int isJyb) {
        this.isJyb = isJyb;
    }
}
