/*
 * Wraps a passportIdStr in a nested param object that the constructor creates up front.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

public class IsAddCustParam implements KeepAttr {
    public AddCustParam param;

    public IsAddCustParam() {
        param = new AddCustParam();
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing IsAddCustParam.
     */
    public class AddCustParam implements KeepAttr {
        public String passportIdStr;
    }
}
