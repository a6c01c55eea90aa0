/*
 * Carries the login name, nickname and position for creating a sub-account; reqParam is created
 * with the instance, so callers set its fields directly.
 */
package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 描述：创建子账户参数
 */
public class CreateSubAccountParam implements KeepAttr{

    public ReqParam reqParam = new ReqParam();

    public class ReqParam implements KeepAttr {
        //子账号名称
        public String loginName;
        //子账号昵称
        public String nickName;
        //职务
        public String position;
    }
}
