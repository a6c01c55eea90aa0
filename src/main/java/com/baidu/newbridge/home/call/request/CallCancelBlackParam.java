package com.baidu.newbridge.home.call.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Request body for removeFromBlacklist. It has the same keys as the add-to-blacklist body, minus reason.
 */
public class CallCancelBlackParam implements KeepAttr {

    // 黑名单手机号
    public String phoneNum;

    public String passportId;

    public String billId;
}
