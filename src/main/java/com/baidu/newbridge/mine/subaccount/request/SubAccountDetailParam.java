/*
 * Carries the numeric sub-account id for a detail query; it stays zero until set.
 */
package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 描述：子账户详情
 */
public class SubAccountDetailParam implements KeepAttr{

    public ReqParam reqParam = new ReqParam();

    public class ReqParam implements KeepAttr {
        public long subAcctId;
    }
}
