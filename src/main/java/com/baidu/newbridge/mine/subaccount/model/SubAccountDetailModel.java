/*
 * Holds one sub-account's detail (id, login and nick names, enable status and job position), read
 * through getters only, since the class has no setters.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 子账号详情
 */
public class SubAccountDetailModel implements KeepAttr {
    private long acctId;
    private String loginName;
    private String nickName;
    /**
     * 1 启用，其他为停用
     */
    private int status;
    /**
     * The position is a nested ProfessionItemData object, not a plain string.
     */
    private ProfessionItemData position;

    public long getAcctId() {
        return acctId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    public ProfessionItemData getPosition() {
        return position;
    }
}
