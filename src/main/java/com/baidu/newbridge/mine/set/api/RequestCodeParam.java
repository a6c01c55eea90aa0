/*
 * Body for sending a verification code, holding just the phone number.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class RequestCodeParam implements KeepAttr {
    public String phone;
}
