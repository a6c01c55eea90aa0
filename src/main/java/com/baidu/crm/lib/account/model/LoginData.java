package com.baidu.crm.lib.account.model;

import com.baidu.crm.lib.account.http.model.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class LoginData implements KeepAttr {

    /**
     * 默认值为-1
     */
    @SerializedName("type")
    public int type = -1;
    /**
     * Starts at -1 like type, so -1 means the value was never set.
     */
    @SerializedName("accType")
    public int accType = -1;

    /**
     * Has no initializer, so an unset userEditionType reads as 0.
     */
    @SerializedName("userEditionType")
    public int userEditionType;
    @SerializedName("account")
    public String account;
    @SerializedName("password")
    public String password;
    @SerializedName("imageCode")
    public String imageCode;
    @SerializedName("ucId")
    public String ucId;

    @SerializedName("result")
    public RealTokenData result;

}
