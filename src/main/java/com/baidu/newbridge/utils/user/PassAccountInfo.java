/*
 * Gson-annotated bean for the pass-account session data that PassAccountUtils saves through
 * DataManger and reads back field by field.
 */
package com.baidu.newbridge.utils.user;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

/**
 * 百度账户信息
 */
public class PassAccountInfo implements KeepAttr {

    @SerializedName("bduss")
    private String bdUss;
    private String displayName;
    /**
     * The image field uses the JSON key "protrait", spelled as here, so input must carry that key
     * for getImage to see a value.
     */
    @SerializedName("protrait")
    private String image;
    private String uid;
    private String uk;
    private String userName;

    public String getBdUss() {
        return bdUss;
    }

    public void setBdUss(String bdUss) {
        this.bdUss = bdUss;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUk() {
        return uk;
    }

    public void setUk(String uk) {
        this.uk = uk;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
