/*
 * Holds a product card read from a chat message's JSON body, which ChatMsgBody parses and caches.
 * There are only getters, so every value comes from parsing. Price, minimum amount and unit stay
 * strings as sent, and the currency is kept separately in pcurrency.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The body of a product card the buyer sends from a goods page.
 */
public class ChatProductInfo implements KeepAttr {

    private String fullName;
    private String fullProviderName;
    private String jumpUrl;
    private String picUrl;
    private String price;
    private String pcurrency;
    private String minValue;
    private String unit;

    public String getFullName() {
        return fullName;
    }

    public String getFullProviderName() {
        return fullProviderName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPcurrency() {
        return pcurrency;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getUnit() {
        return unit;
    }
}
