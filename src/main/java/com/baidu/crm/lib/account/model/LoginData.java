package com.baidu.crm.lib.account.model;

import com.baidu.crm.lib.account.http.model.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class LoginData implements KeepAttr {

    /**
     * 默认值为-1
     */
    @SerializedName("type")
    public int loginType = -1;
    /**
     * Starts at -1 like loginType, so -1 means the value was never set.
     */
    @SerializedName("accType")
    public int accountType = -1;

    /**
     * Has no initializer, so an unset editionType reads as 0.
     */
    @SerializedName("userEditionType")
    public int editionType;
    @SerializedName("account")
    public String account;
    @SerializedName("password")
    public String password;
    @SerializedName("imageCode")
    public String verifyCode;
    @SerializedName("ucId")
    public String mainId;

    @SerializedName("result")
    public RealTokenData realTokenData;

}
