/*
 * Holds a WeChat openid and code, reachable both as public fields and through getters and setters.
 */
package com.baidu.newbridge.mine.set.wechat.model;

public class BindData {

    public String openid;
    public String code;

    public String getCode() {
        return code;
    }

    public String getOpenId() {
        return openid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenId(String openid) {
        this.openid = openid;
    }
}
