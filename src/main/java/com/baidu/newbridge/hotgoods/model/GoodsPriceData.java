/*
 * Holds the integer minValue, maxValue and price plus a unitCode string for one entry of an item's
 * price list; RecommendItemModel.parserPrice builds lists of these from JSON with Gson, matching
 * JSON keys to these field names.
 */
package com.baidu.newbridge.hotgoods.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class GoodsPriceData implements KeepAttr, Serializable {

    private int minValue;
    private int maxValue;
    private String unitCode;
    private int price;

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getPrice() {
        return price;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

}
