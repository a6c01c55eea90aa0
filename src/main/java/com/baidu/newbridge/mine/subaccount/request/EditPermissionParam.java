/*
 * Carries a login id, a role's English name and the function names to assign to that role;
 * reqParam exists from construction.
 */
package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * 描述：编辑权限
 */
public class EditPermissionParam implements KeepAttr{

    public ReqParam reqParam = new ReqParam();

    public class ReqParam implements KeepAttr {
        public String loginId;

        public String roleEnName;

        public List<String> funcEnNameList;
    }
}
