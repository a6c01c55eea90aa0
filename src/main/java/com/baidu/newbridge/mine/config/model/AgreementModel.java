/*
 * Holds an agreement's id and version as two strings, each with a plain getter and setter that do
 * no checks, so either may be null.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 协议信息
 */
public class AgreementModel implements KeepAttr {
    //协议号
    private String accordId;
    //协议版本
    private String version;

    public String getAccordId() {
        return accordId;
    }

    public String getVersion() {
        return version;
    }

    public void setAccordId(String accordId) {
        this.accordId = accordId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
