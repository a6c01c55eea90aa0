/*
 * Request body with callee phone, caller phone and passport ID, all strings.
 */
package com.baidu.newbridge.home.call.request;

import com.baidu.newbridge.utils.KeepAttr;

public class CallTrueParam implements KeepAttr {

    public String calleePhone;

    public String callerPhone;

    public String passportId;

}
