/*
 * Carries a single long account id, read and written through a plain getter and setter.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CreateSubAccountModel implements KeepAttr {

    private long acctId;

    public long getAcctId() {
        return acctId;
    }

    public void setAcctId(long acctId) {
        this.acctId = acctId;
    }
}
