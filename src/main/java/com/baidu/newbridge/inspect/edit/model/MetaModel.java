/*
 * Holds one meta entry as plain string fields plus an options list, with no logic beyond getters
 * and setters.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class MetaModel implements KeepAttr {

    private String k;
    private List<String> options;
    /**
     * Starts as the type string of TypeEnum.CUSTOM, so an entry keeps that type unless setType
     * replaces it or deserialized input carries another.
     */
    private String type = TypeEnum.CUSTOM.type;
    private String unit;
    private String v;

    public String getK() {
        return k;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getV() {
        return v;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setV(String v) {
        this.v = v;
    }
}
