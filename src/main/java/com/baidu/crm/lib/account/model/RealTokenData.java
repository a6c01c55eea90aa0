/*
 * Gson fills the three public fields from the JSON keys userId, token and sessionId named in the
 * annotations, and the getters return them as parsed, null when a key is absent.
 */
package com.baidu.crm.lib.account.model;

import com.baidu.crm.lib.account.http.model.KeepAttr;
import com.google.gson.annotations.SerializedName;

/**
 * 真实token：登录成功后服务端返回的用户ID、token与会话ID
 */
public class RealTokenData implements KeepAttr {
    @SerializedName("userId")
    public String userId;

    @SerializedName("token")
    public String token;

    @SerializedName("sessionId")
    public String sessionId;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }
}
