/*
 * Serializable bean for one product line: brand, name, number, unit and remark, each stored and
 * returned unchanged through plain getters and setters.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class ProductsModel implements Serializable, KeepAttr {

    private String brand;
    private String productName;
    /**
     * productNum and productUnit are both strings, so any numeric use needs parsing by the caller.
     */
    private String productNum;
    private String productUnit;
    private String remark;

    public String getBrand() {
        return brand;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
