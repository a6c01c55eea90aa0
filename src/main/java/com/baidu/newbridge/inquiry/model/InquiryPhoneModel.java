/*
 * Plain data holder with three independent fields: an int expiration, a string expireTime and a
 * string telX. Each is read and written only through its own getter and setter, and none of them
 * is checked.
 */
package com.baidu.newbridge.inquiry.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * @description: 带有时间的电话
 */
public class InquiryPhoneModel implements KeepAttr {
    private int expiration;
    private String expireTime;
    private String telX;

    public int getExpiration() {
        return expiration;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getTelX() {
        return telX;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setTelX(String telX) {
        this.telX = telX;
    }
}
