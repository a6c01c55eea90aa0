package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The body of a message in which the buyer leaves a phone number.
 */
public class PhoneData implements KeepAttr {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
