/*
 * Gson-mapped holder for a sub-account type read from the JSON key subAcctType; getType and
 * setType read and write that one field.
 */
package com.baidu.crm.lib.account.model;

import com.baidu.crm.lib.account.http.model.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class AccountTypeData implements KeepAttr {
    @SerializedName("subAcctType")
    public int subAcctType;

    public int getType() {
        return subAcctType;
    }

    public void setType(int subAcctType) {
        this.subAcctType = subAcctType;
    }
}
