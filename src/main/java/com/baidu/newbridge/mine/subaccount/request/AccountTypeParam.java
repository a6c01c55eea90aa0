/*
 * Holds the sub-account name for the account-type lookup inside an eagerly created reqParam.
 */
package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AccountTypeParam implements KeepAttr{

    public ReqParam reqParam = new ReqParam();

    public class ReqParam implements KeepAttr {
        public String subAcctName;
    }
}
