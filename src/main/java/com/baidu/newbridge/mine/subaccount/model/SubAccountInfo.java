/*
 * Holds a sub-account's fields as public members with no accessors. It is Serializable, and its
 * position field is a ProfessionItemData, which is Serializable too.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * 子账号的基础信息
 */
public class SubAccountInfo implements KeepAttr, Serializable {

    public long accId;
    public String loginName;
    public String password;
    public String nickName;
    public String cr;
    public ProfessionItemData position;
    public int type;
    public int status;
    public String publicKey;
}
