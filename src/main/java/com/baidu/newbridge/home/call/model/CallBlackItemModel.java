/*
 * Holds one blacklist row of three strings, billId, callerId and phoneNum. Each is read and
 * written only through its getter and setter, with no checks, so any of them may be null.
 */
package com.baidu.newbridge.home.call.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CallBlackItemModel implements KeepAttr {

    private String billId;

    private String callerId;

    private String phoneNum;

    public String getBillId() {
        return billId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
