/*
 * A Gson envelope that maps the retcode, retmsg and result JSON keys. T is the payload type, such
 * as LoginBean or SmsBean.
 */
package com.baidu.crm.lib.account.http;

import com.google.gson.annotations.SerializedName;

public class BaseAccountResponse<T> {

    @SerializedName("retcode")
    public int retCode;

    @SerializedName("retmsg")
    public String retMsg;

    @SerializedName("result")
    public T result;

}
