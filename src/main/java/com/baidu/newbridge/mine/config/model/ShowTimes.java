package com.baidu.newbridge.mine.config.model;

/**
 * How often a dialog was shown on one day (date as yyyy-MM-dd).
 */
public class ShowTimes {

    private String date;

    private int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
