/*
 * Request body carrying a record id and the mobile phone number to add to it.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

public class AddPhoneNumParam implements KeepAttr {
    public PhoneParam param = new PhoneParam();

    public class PhoneParam implements KeepAttr {
        public long id;
        public String mobilePhone;
    }
}
