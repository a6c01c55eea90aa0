/*
 * Request body for adding a customer by ucId and passport id string.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 根据ucid添加客户的参数
 */

public class AddCustParam implements KeepAttr {
    public CustParam param = new CustParam();

    /**
     * Non-static inner class, so it is built through the outer instance, as the field initializer
     * does.
     */
    public class CustParam implements KeepAttr {
        public String ucId;
        public String passportIdStr;
    }
}
