/*
 * Describes one SKU in a refund: product and SKU ids, image, name, description, unit price and
 * refund quantity. Fields have only Java defaults, so strings are null and numbers 0 until set.
 */
package com.baidu.newbridge.order.refund.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class RefundSkuModel implements KeepAttr {


    /**
     * Has no annotation, so Gson maps it to the JSON key productID exactly as spelled.
     */
    private long productID;
    private String productImage;
    private String productName;
    private String skuDesc;
    /**
     * An int, the same type as RefundGoodsModel.actualPrice.
     */
    private int actualPrice;
    private int refundNum;//退款商品数量
    /**
     * Gson reads and writes this field under the key skuID, so the Java name skuId can differ from
     * the JSON key.
     */
    @SerializedName("skuID")
    private long skuId;//skuID

    public int getActualPrice() {
        return actualPrice;
    }

    public long getProductID() {
        return productID;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
