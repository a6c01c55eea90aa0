/*
 * Response body for the account edition check that AccountRequest registers, holding a single
 * integer edition type.
 */
package com.baidu.newbridge.login.entity;

import com.baidu.newbridge.utils.KeepAttr;

public class AccountTypeModel implements KeepAttr {
    private int userEditionType;

    public int getUserEditionType() {
        return userEditionType;
    }

    public void setUserEditionType(int userEditionType) {
        this.userEditionType = userEditionType;
    }
}
