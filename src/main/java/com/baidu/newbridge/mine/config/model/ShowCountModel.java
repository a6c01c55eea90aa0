/*
 * Holds a day limit, a per-day limit and a list of ShowTimes records for a single popup or splash
 * entry.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;

/**
 * 展示天数及每日展示次数的配置信息
 */
public class ShowCountModel implements KeepAttr {
    /**
     * 开屏活动展示天数
     */
    private int b2bScreenShowDays;
    /**
     * 每天展示次数
     */
    private int b2bScreenShowTimesInDays;
    /**
     * Starts as an empty list so getDates is non-null for a new object, though setDates can
     * replace it with null, and getDates hands out the live list.
     */
    private ArrayList<ShowTimes> dates = new ArrayList<>();

    public int getB2bScreenShowDays() {
        return b2bScreenShowDays;
    }

    public int getB2bScreenShowTimesInDays() {
        return b2bScreenShowTimesInDays;
    }

    public ArrayList<ShowTimes> getDates() {
        return dates;
    }

    public void setB2bScreenShowDays(int b2bScreenShowDays) {
        this.b2bScreenShowDays = b2bScreenShowDays;
    }

    public void setB2bScreenShowTimesInDays(int b2bScreenShowTimesInDays) {
        this.b2bScreenShowTimesInDays = b2bScreenShowTimesInDays;
    }

    public void setDates(ArrayList<ShowTimes> dates) {
        this.dates = dates;
    }
}
