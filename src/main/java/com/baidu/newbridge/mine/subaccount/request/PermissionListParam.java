/*
 * Carries one role English name in reqParam so that role's permissions can be queried.
 */
package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 描述：通过角色查询权限列表
 */
public class PermissionListParam implements KeepAttr{

    public ReqParam reqParam = new ReqParam();

    public class ReqParam implements KeepAttr {
        public String roleEnName;
    }
}
