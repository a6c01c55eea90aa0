package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * extData of a name card push: the page it opens.
 */
public class MyCardPushData implements KeepAttr {
    private String url;

    public String getUrl() {
        return url;
    }
}
