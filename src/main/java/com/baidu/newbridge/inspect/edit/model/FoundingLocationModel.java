package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The shipping place of a goods item: province name (v1) and city name (v2).
 */
public class FoundingLocationModel implements KeepAttr {
    private String v1;
    private String v2;

    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public String getV2() {
        return v2;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }
}
