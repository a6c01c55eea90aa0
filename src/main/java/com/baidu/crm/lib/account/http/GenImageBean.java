/*
 * Gson model of an image response, holding the imageSid and image JSON fields.
 */
package com.baidu.crm.lib.account.http;

import com.google.gson.annotations.SerializedName;

public class GenImageBean {

    @SerializedName("imageSid")
    public String imageSid;
    @SerializedName("image")
    public  String image;
}
