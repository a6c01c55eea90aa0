/*
 * Pairs a minValue with a price; minValue is a boxed Integer, so it can be null when unset, and
 * price is kept as text.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

public class PriceSpecificationModel implements KeepAttr {

    private Integer minValue;
    private String price;

    public Integer getMinValue() {
        return minValue;
    }

    public String getPrice() {
        return price;
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
