/*
 * Pairs one map search result (PoiInfo) with a checked flag. The list adapter reads the flag to
 * enable or disable the row's check image, and reads the PoiInfo for the row's text.
 */
package com.baidu.newbridge.map.model;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * 地址搜索结果列表项
 */
public class MapResultItem implements KeepAttr, Serializable {

    /**
     * True marks this result as the selected one.
     */
    private boolean isCheck;
    private PoiInfo info;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public PoiInfo getInfo() {
        return info;
    }

    public void setInfo(PoiInfo info) {
        this.info = info;
    }
}
