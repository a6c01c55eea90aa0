/*
 * Holds one line item of an order as a plain bean, plus four static nested beans for price
 * adjustments, promotions and discount details that can be created without an outer instance.
 * Every method only reads or writes its own field with no checks, so primitives stay zero and
 * references null until set, and zero cannot be told apart from a value never received. No field
 * of OrderSkusModel has a nested type, so those beans are filled and passed around on their own.
 * Prices, quantities and amounts are stored independently; nothing here multiplies buyNum by a
 * price or sums amounts into totalAmount.
 */
package com.baidu.newbridge.order.list.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class OrderSkusModel implements KeepAttr {

    /**
     * orderId ties this item to an order but is not checked against any OrderListModel; subOrderId
     * below is a separate long.
     */
    private long orderId;

    /**
     * cheapAmount, totalAmount, the price fields and the other long amounts keep whatever values
     * they are given, including negatives, with no rule relating one to another.
     */
    private long cheapAmount;

    private long totalAmount;

    private long skuId;

    private long originalPrice;

    private long sellPrice;

    private int packageId;

    private long freightAmount;

    private long paymentAmount;

    private long ucid;

    private long refundId;

    private long settleAmount;

    private String packageDesc;

    private int productType;

    /**
     * currencyUnit is a raw int that nothing in this class interprets, and the amount fields carry
     * no unit of their own.
     */
    private int currencyUnit;

    private String productName;

    private int refundType;

    private long subOrderId;

    /**
     * buyNum is an int count; nothing rejects zero or negative values.
     */
    private int buyNum;

    private long actualPrice;

    private int refundStatus;

    private String skuDesc;

    private long productId;


    /**
     * skuImage is kept as an arbitrary string with no format check.
     */
    private String skuImage;

    /**
     * actualPrice is returned as stored; it is not derived from sellPrice, originalPrice or
     * cheapAmount.
     */
    public long getActualPrice() {
        return actualPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public long getCheapAmount() {
        return cheapAmount;
    }

    public int getCurrencyUnit() {
        return currencyUnit;
    }

    public long getFreightAmount() {
        return freightAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public int getPackageId() {
        return packageId;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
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

    public int getRefundType() {
        return refundType;
    }

    public long getSellPrice() {
        return sellPrice;
    }

    public long getSettleAmount() {
        return settleAmount;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public long getSubOrderId() {
        return subOrderId;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getUcid() {
        return ucid;
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCheapAmount(long cheapAmount) {
        this.cheapAmount = cheapAmount;
    }

    public void setCurrencyUnit(int currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setFreightAmount(long freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPaymentAmount(long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public void setSellPrice(long sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSettleAmount(long settleAmount) {
        this.settleAmount = settleAmount;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public void setSubOrderId(long subOrderId) {
        this.subOrderId = subOrderId;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }


    /**
     * Two adjustment amounts, one for the order price and one for the freight price, each a long
     * that defaults to zero when unset.
     */
    public static class AdjustFlow implements KeepAttr {

        private long freightPriceAdjust;

        private long orderPriceAdjust;

        public long getFreightPriceAdjust() {
            return freightPriceAdjust;
        }

        public long getOrderPriceAdjust() {
            return orderPriceAdjust;
        }

        public void setFreightPriceAdjust(long freightPriceAdjust) {
            this.freightPriceAdjust = freightPriceAdjust;
        }

        public void setOrderPriceAdjust(long orderPriceAdjust) {
            this.orderPriceAdjust = orderPriceAdjust;
        }
    }

    /**
     * Describes one promotion: its id is a long, and its type and business type are free strings
     * with no checked set of values.
     */
    public static class PromotionInfoList implements KeepAttr {

        private String bizType;

        private long promotionId;

        private String promotionType;

        public String getBizType() {
            return bizType;
        }

        public long getPromotionId() {
            return promotionId;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }
    }

    /**
     * Holds only a list of PromotionInfoList entries; the getter returns the stored list itself,
     * which is null until set.
     */
    public static class DiscountAmountDetail implements KeepAttr {

        private List<PromotionInfoList> promotionInfoList;

        public List<PromotionInfoList> getPromotionInfoList() {
            return promotionInfoList;
        }

        public void setPromotionInfoList(List<PromotionInfoList> promotionInfoList) {
            this.promotionInfoList = promotionInfoList;
        }
    }

    /**
     * Groups AdjustFlow entries with originalPrice and subOrderId held as Strings, unlike the long
     * fields of the same names in OrderSkusModel, so moving values between them needs parsing or
     * formatting.
     */
    public static class AdjustInfo implements KeepAttr {

        /**
         * Each AdjustFlow here is a separate object; the list reference is stored as passed, so
         * later changes to it show up here.
         */
        private List<AdjustFlow> adjustFlows;

        private String originalPrice;

        private String subOrderId;

        public List<AdjustFlow> getAdjustFlows() {
            return adjustFlows;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setAdjustFlows(List<AdjustFlow> adjustFlows) {
            this.adjustFlows = adjustFlows;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }
    }
}
