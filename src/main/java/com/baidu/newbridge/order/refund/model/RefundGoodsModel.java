/*
 * Describes one goods entry from the JSON array in RefundDetailModel.orderRefundDetail.
 * RefundDetailModel copies buyNum, productName, skuDesc, actualPrice and pictures of every entry
 * into OrderSkusModel. It reads paymentAmount and freightAmount from the first entry only, for its
 * formatted amounts. The remaining fields are stored and returned but not read by the shown code.
 */
package com.baidu.newbridge.order.refund.model;

import com.baidu.newbridge.utils.KeepAttr;

public class RefundGoodsModel implements KeepAttr {

    private long productId;//商品id
    private int totalAmount;
    /**
     * A single String, not a list; becomes the skuImage of the matching OrderSkusModel.
     */
    private String pictures;//商品图片
    private String skuDesc;//商品描述
    private int originalPrice;//原价
    /**
     * long; formatted alone by RefundDetailModel.getRefundFreightAmount and added to paymentAmount
     * in getRefundTotalMoney.
     */
    private long freightAmount;//运费
    private long sellPrice;//成交单价
    private String packageDesc;//商品分装
    /**
     * Copied to OrderSkusModel.setBuyNum for each entry.
     */
    private int buyNum;//该商品购买数量
    /**
     * Kept as a String, unlike the long time fields of RefundDetailModel, so it is passed on
     * exactly as received.
     */
    private String createTime;
    private String productName;//商品名称
    private int cheapAmount;
    private int currencyUnity;
    private long productSnapshotId;
    /**
     * int, while paymentAmount and freightAmount are long; copied as is to
     * OrderSkusModel.setActualPrice for each entry.
     */
    private int actualPrice;//退款单价

    /**
     * Formatted by RefundDetailModel.getRefundPayAmount, and only for the first entry of the
     * array.
     */
    private long paymentAmount;//退款金额
    private long skuId;//skuID
    private long packageId;
    private int productType;//商品类型

    public int getActualPrice() {
        return actualPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCheapAmount() {
        return cheapAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurrencyUnity() {
        return currencyUnity;
    }

    public long getFreightAmount() {
        return freightAmount;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public long getPackageId() {
        return packageId;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public String getPictures() {
        return pictures;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public long getProductSnapshotId() {
        return productSnapshotId;
    }

    /**
     * 商品类型
     */
    public int getProductType() {
        return productType;
    }

    public long getSellPrice() {
        return sellPrice;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCheapAmount(int cheapAmount) {
        this.cheapAmount = cheapAmount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrencyUnity(int currencyUnity) {
        this.currencyUnity = currencyUnity;
    }

    public void setFreightAmount(long freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public void setPaymentAmount(long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSnapshotId(long productSnapshotId) {
        this.productSnapshotId = productSnapshotId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSellPrice(long sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
