/*
 * Gson model of the SMS-code result; the JSON key smsCodeid has a lowercase d.
 */
package com.baidu.crm.lib.account.http;

import com.google.gson.annotations.SerializedName;

public class SmsBean {
    @SerializedName("smsCodeid")
    public String smsCodeId;

    /**
     * 短信发送结果提示
     */
    @SerializedName("info")
    public String info;
}
