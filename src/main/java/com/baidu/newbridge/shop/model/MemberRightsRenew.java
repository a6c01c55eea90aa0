package com.baidu.newbridge.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * The membership renewal notice shown on the shop page.
 */
public class MemberRightsRenew implements KeepAttr, Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
