package com.baidu.newbridge.mine.pri;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

/**
 * @desc 上传设备信息
 */
public class UploadDeviceParam implements KeepAttr {
    /**
     * IMEI码
     */
    @SerializedName("IMEI")
    public String imei;
    /**
     * 手机MAC地址
     */
    @SerializedName("MAC")
    public String mac;
    /**
     * 安卓ID
     */
    @SerializedName("AndroidID")
    public String androidID;
    /**
     * OAID码
     */
    @SerializedName("OAID")
    public String oaid;


}
