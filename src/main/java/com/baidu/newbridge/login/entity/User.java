/*
 * Plain holder of a remembered login whose public fields are written directly; only account and
 * password have getters.
 */
package com.baidu.newbridge.login.entity;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 登录页记住的账号：账号、密码（仅勾选记住密码时保存）、账号类型
 */
public class User implements KeepAttr {
    public String account;
    public String password;
    public int type;
    public boolean isRememberPassword;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
