package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * extData of a daily report push: the page it opens.
 */
public class DataDailyPushData implements KeepAttr {
    private String url;

    public String getUrl() {
        return url;
    }
}
