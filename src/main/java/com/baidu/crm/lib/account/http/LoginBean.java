/*
 * Gson model of a login result, holding a redirect URL and the temporary ticket and session id
 * fields.
 */
package com.baidu.crm.lib.account.http;

import com.google.gson.annotations.SerializedName;

public class LoginBean {
    @SerializedName("redirectUrl")
    public  String redirectUrl;


    @SerializedName("tmpTicket")
    public String tmpTicket;
    @SerializedName("tmpSessionId")
    public String tmpSessionId;
}
