/*
 * Holds two string values, occupy and total, with plain accessors; both stay strings, so any
 * numeric comparison must parse them first.
 */
package com.baidu.newbridge.material.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MaterialSizeModel implements KeepAttr {

    private String occupy;
    private String total;

    public String getOccupy() {
        return occupy;
    }

    public String getTotal() {
        return total;
    }

    public void setOccupy(String occupy) {
        this.occupy = occupy;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
