/*
 * Gson-mapped splash-screen configuration: an on/off flag, a countdown, an Android image URL, a
 * show type, a jump URL with its open type, a login flag, a button title and style, a version
 * number and a version string. Fields are public, so Gson or callers can write them directly,
 * while the getters only read; useJavaOnlyFresco is the one field with a setter.
 */
package com.baidu.crm.splash.model;

import com.google.gson.annotations.SerializedName;

public class ScreenConfigModel {

    @SerializedName("b2bScreenShowOn")
    public int screenShowOn;
    @SerializedName("b2bScreenShowCountDown")
    public int screenShowCountDown;
    @SerializedName("b2bAndroidScreenShowUrl")
    public String androidScreenShowUrl;
    @SerializedName("b2bScreenShowType")
    public int screenShowType;
    @SerializedName("b2bJumpUrl")
    public String jumpUrl;
    @SerializedName("b2bJumpUrlOpenType")
    public int jumpUrlOpenType;
    /**
     * Same JSON key as the version number in OpenScreenList.
     */
    @SerializedName("b2bScreenShowVersionNo")
    public long screenShowVersionNo;
    @SerializedName("b2bScreenJumpBtnTitle")
    public String screenJumpBtnTitle;
    /**
     * The Java name differs from the serialized key, so JSON must carry the key exactly as written
     * in the annotation for this field to be filled.
     */
    @SerializedName("needLoignForJumpUrl")
    public int needLoginForJumpUrl;
    @SerializedName("b2bScreenJumpBtnStyle")
    public int screenJumpBtnStyle;

    @SerializedName("useJavaOnlyFresco")
    public boolean useJavaOnlyFresco;

    @SerializedName("version")
    public String version;


    public String getAndroidScreenShowUrl() {
        return androidScreenShowUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpUrlOpenType() {
        return jumpUrlOpenType;
    }

    public int getScreenJumpBtnStyle() {
        return screenJumpBtnStyle;
    }

    public String getScreenJumpBtnTitle() {
        return screenJumpBtnTitle;
    }

    public int getScreenShowCountDown() {
        return screenShowCountDown;
    }

    public int getScreenShowOn() {
        return screenShowOn;
    }

    public int getScreenShowType() {
        return screenShowType;
    }

    public long getScreenShowVersionNo() {
        return screenShowVersionNo;
    }

    public int getNeedLoginForJumpUrl() {
        return needLoginForJumpUrl;
    }

    public String getVersion() {
        return version;
    }

    public boolean isUseJavaOnlyFresco() {
        return useJavaOnlyFresco;
    }

    public void setUseJavaOnlyFresco(boolean useJavaOnlyFresco) {
        this.useJavaOnlyFresco = useJavaOnlyFresco;
    }
}
