/*
 * Carries a sub-account's id, status, login name, nickname and position for an edit; fields sit in
 * reqParam, created with the instance, and unset numeric fields stay zero.
 */
package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 描述：编辑账户参数
 */
public class EditSubAccountParam implements KeepAttr{

    public ReqParam reqParam = new ReqParam();

    public class ReqParam implements KeepAttr {
        //用户状态
        public int status;
        //昵称
        public String nickName;
        //子账号名称
        public String loginName;
        //子账号id
        public long subAcctId;
        //职务
        public String position;
    }
}
