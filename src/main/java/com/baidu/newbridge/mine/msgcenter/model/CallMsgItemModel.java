/*
 * Holds one call record from the call-list response. The adapter reads the customer fields,
 * direction, result and time to draw a row. The presenter reads the direction to choose which of
 * calledPhone and callerPhone to dial back. The fields are public and are read both directly and
 * through the getters and setters.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 消息列表 item model
 */

public class CallMsgItemModel implements KeepAttr {

    /**
     * Used as the fallback avatar text and title when there is no image or name.
     */
    public String customerPhone;

    /**
     * 0 means a normal phone. Any other value is displayed as a private number.
     */
    public int customerPhoneType;

    public String customerName;

    public String customerImgUrl;

    /**
     * 2 means an outgoing call and 1 an incoming call. The adapter picks the row icon from this
     * value, and the presenter picks the number to redial.
     */
    public int callDirection;

    /**
     * Only checked for incoming calls: 0 marks the call as missed and highlights the row.
     */
    public int callResult;

    /**
     * Expected in "yyyy-MM-dd HH:mm:ss" form, which the adapter parses to milliseconds.
     */
    public String callTime;

    /**
     * Dialled back when the call was outgoing (direction 2).
     */
    public String calledPhone;

    /**
     * Dialled back for every direction other than 2.
     */
    public String callerPhone;

    public String calleeUserId;

    public int calleeUserType;

    public int calleeUserIdType;

    public String callerUserId;

    public int callerUserType;

    public int callerUserIdType;


    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public int getCustomerPhoneType() {
        return customerPhoneType;
    }

    public void setCustomerPhoneType(int customerPhoneType) {
        this.customerPhoneType = customerPhoneType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerImgUrl() {
        return customerImgUrl;
    }

    public void setCustomerImgUrl(String customerImgUrl) {
        this.customerImgUrl = customerImgUrl;
    }

    public int getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(int callDirection) {
        this.callDirection = callDirection;
    }

    public int getCallResult() {
        return callResult;
    }

    public void setCallResult(int callResult) {
        this.callResult = callResult;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCalledPhone() {
        return calledPhone;
    }

    public void setCalledPhone(String calledPhone) {
        this.calledPhone = calledPhone;
    }

    public String getCallerPhone() {
        return callerPhone;
    }

    public void setCallerPhone(String callerPhone) {
        this.callerPhone = callerPhone;
    }

    public String getCalleeUserId() {
        return calleeUserId;
    }

    public void setCalleeUserId(String calleeUserId) {
        this.calleeUserId = calleeUserId;
    }

    public int getCalleeUserType() {
        return calleeUserType;
    }

    public void setCalleeUserType(int calleeUserType) {
        this.calleeUserType = calleeUserType;
    }

    public int getCalleeUserIdType() {
        return calleeUserIdType;
    }

    public void setCalleeUserIdType(int calleeUserIdType) {
        this.calleeUserIdType = calleeUserIdType;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public void setCallerUserId(String callerUserId) {
        this.callerUserId = callerUserId;
    }

    public int getCallerUserType() {
        return callerUserType;
    }

    public void setCallerUserType(int callerUserType) {
        this.callerUserType = callerUserType;
    }

    public int getCallerUserIdType() {
        return callerUserIdType;
    }

    public void setCallerUserIdType(int callerUserIdType) {
        this.callerUserIdType = callerUserIdType;
    }
}
