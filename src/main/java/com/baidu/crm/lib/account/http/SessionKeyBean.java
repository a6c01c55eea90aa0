/*
 * Gson model of the session-key result, mapping JSON sr and sid to the two fields below.
 */
package com.baidu.crm.lib.account.http;

import com.google.gson.annotations.SerializedName;

public class SessionKeyBean {
    /***
     * 服务器端随机数
     */
    @SerializedName("sr")
    public String serverRandom;

    /***
     * 加密传输的id号
     */
    @SerializedName("sid")
    public String sessionId;
}
