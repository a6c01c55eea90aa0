/*
 * Query parameters for a paged message list. Gson sends sTime and eTime under the keys stime and
 * etime, and pageSize starts at ten.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.net.GetParams;
import com.google.gson.annotations.SerializedName;

public class InquiryManagerParam extends GetParams {

    public String responseType;
    public String msgTypeList;
    public String pageNo;
    public String pageSize = "10";
    @SerializedName("stime")
    public String sTime;
    @SerializedName("etime")
    public String eTime;
}
