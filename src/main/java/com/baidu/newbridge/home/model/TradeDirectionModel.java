/*
 * Holds one entry-point config: whether to show it, how many times it was shown, its tip text, the
 * version of that text and a target URL.
 */
package com.baidu.newbridge.home.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * version starts at 1, so an object never filled from data still reports version 1; isShowEntry
 * and showCount start at 0.
 */
public class TradeDirectionModel implements KeepAttr {

    // 是否显示入口
    private int isShowEntry;

    // 展示次数
    private int showCount;

    // 入口文案
    private String entryTips;

    // 此次文案对应的版本
    private int version = 1;

    // 跳转地址
    private String url;

    public String getEntryTips() {
        return entryTips;
    }

    public int getIsShowEntry() {
        return isShowEntry;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setEntryTips(String entryTips) {
        this.entryTips = entryTips;
    }

    public void setIsShowEntry(int isShowEntry) {
        this.isShowEntry = isShowEntry;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
