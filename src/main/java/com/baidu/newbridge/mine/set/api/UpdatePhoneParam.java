/*
 * Body for changing the phone number, carrying the new number and its code.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 描述：修改手机号
 */
public class UpdatePhoneParam implements KeepAttr {
    public String phone;
    public String captcha;
}
