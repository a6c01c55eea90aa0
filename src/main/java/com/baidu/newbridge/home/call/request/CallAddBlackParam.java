/*
 * Request body for adding a phone number to the call blacklist, with a reason.
 */
package com.baidu.newbridge.home.call.request;

import com.baidu.newbridge.utils.KeepAttr;

public class CallAddBlackParam implements KeepAttr {

    // 手机号
    public String phoneNum;

    public String passportId;

    // 加入原因
    public String reason;

    public String billId;
}
