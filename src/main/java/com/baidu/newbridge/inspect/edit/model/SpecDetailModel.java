/*
 * Holds one spec detail row: image, skuNo, several price fields and stock fields. All of them are
 * strings except alarmStock and specifications, with plain getters and setters and no checks
 * between fields.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

public class SpecDetailModel implements KeepAttr {

    /**
     * Primitive int, so it reads 0 when unset, while the other stock values are strings that may
     * be null.
     */
    private int alarmStock;
    private String image;
    /**
     * Prices are held as text, so comparing or adding them needs parsing by the caller; nothing
     * here ties price, salePrice, settlementPrice and totalPrice together.
     */
    private String price;
    private String restStock;
    private String salePrice;
    private String settlementPrice;
    private String skuNo;
    /**
     * Typed Object, so deserialized data keeps whatever structure the input had; callers must
     * check the runtime type before using it.
     */
    private Object specifications;
    private String stock;
    private String totalPrice;

    public int getAlarmStock() {
        return alarmStock;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getRestStock() {
        return restStock;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSettlementPrice() {
        return settlementPrice;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public Object getSpecifications() {
        return specifications;
    }

    public String getStock() {
        return stock;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setAlarmStock(int alarmStock) {
        this.alarmStock = alarmStock;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRestStock(String restStock) {
        this.restStock = restStock;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSettlementPrice(String settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public void setSpecifications(Object specifications) {
        this.specifications = specifications;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
