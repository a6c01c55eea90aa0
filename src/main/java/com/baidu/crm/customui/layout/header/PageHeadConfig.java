/*
 * Gson-mapped holder of two int values, bound to JSON keys refreshLottieRes and pullLottieRes.
 */
package com.baidu.crm.customui.layout.header;

import com.google.gson.annotations.SerializedName;

public class PageHeadConfig {
    @SerializedName("refreshLottieRes")
    public int refreshLottieRes;

    @SerializedName("pullLottieRes")
    public int pullLottieRes;
}
