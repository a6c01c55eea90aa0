/*
 * Request body for a password change, wrapping the fields in a nested PwdRequest.
 */
package com.baidu.newbridge.login.request;

import com.baidu.newbridge.utils.KeepAttr;

public class ResetPassWordParam implements KeepAttr {
    /**
     * Built up front, so resetPassword can set fields on it without checking for null.
     */
    public PwdRequest modifyPwdAccountRequest = new PwdRequest();

    public class PwdRequest implements KeepAttr{
        public String appId;
        public String modifiedId;
        public String operatorId;
        public String modifyPwd;
        public int operateType;
    }
}
