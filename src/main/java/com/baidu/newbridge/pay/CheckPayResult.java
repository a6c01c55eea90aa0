/*
 * Holds the result of the paid-lead check, an identifier and a phone number, which the payment
 * poll hands to the listener once payment is confirmed.
 */
package com.baidu.newbridge.pay;

import com.baidu.newbridge.utils.KeepAttr;

/**
 *
 * 商机付费请求结果
 *
 * */
public class CheckPayResult implements KeepAttr {

    // 标识
    private String dispId;

    public String getDispId() {
        return dispId;
    }

    public String getPhone() {
        return phone;
    }

    // 电话
    private String phone;

    public void setDispId(String dispId) {
        this.dispId = dispId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
