package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * extData of a WeChat card push: the page it opens.
 */
public class WxCardPushData implements KeepAttr {
    private String url;

    public String getUrl() {
        return url;
    }
}
