/*
 * Carries the sphere settings nested in MarketDialogConfigModel: an image string and its int type,
 * a jump URL and its int open type, and an int ShowOn value, each through plain accessors with no
 * validation.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.newbridge.utils.KeepAttr;

public class B2bLevitatedSphere implements KeepAttr{
    private String b2bLevitatedSphereImg;

    /**
     * Int fields default to 0 when never set, so a missing value reads the same as an explicit 0.
     */
    private int b2bLevitatedSphereImgType;

    private String b2bLevitatedSphereJumpUrl;

    private int b2bLevitatedSphereJumpUrlOpenType;

    /**
     * Stored as an int, not a boolean; this class gives no meaning to any value, so callers decide
     * how to read it.
     */
    private int b2bLevitatedSphereShowOn;

    public String getB2bLevitatedSphereImg() {
        return b2bLevitatedSphereImg;
    }

    public int getB2bLevitatedSphereImgType() {
        return b2bLevitatedSphereImgType;
    }

    public String getB2bLevitatedSphereJumpUrl() {
        return b2bLevitatedSphereJumpUrl;
    }

    public int getB2bLevitatedSphereJumpUrlOpenType() {
        return b2bLevitatedSphereJumpUrlOpenType;
    }

    public int getB2bLevitatedSphereShowOn() {
        return b2bLevitatedSphereShowOn;
    }

    public void setB2bLevitatedSphereImg(String b2bLevitatedSphereImg) {
        this.b2bLevitatedSphereImg = b2bLevitatedSphereImg;
    }

    public void setB2bLevitatedSphereImgType(int b2bLevitatedSphereImgType) {
        this.b2bLevitatedSphereImgType = b2bLevitatedSphereImgType;
    }

    public void setB2bLevitatedSphereJumpUrl(String b2bLevitatedSphereJumpUrl) {
        this.b2bLevitatedSphereJumpUrl = b2bLevitatedSphereJumpUrl;
    }

    public void setB2bLevitatedSphereJumpUrlOpenType(int b2bLevitatedSphereJumpUrlOpenType) {
        this.b2bLevitatedSphereJumpUrlOpenType = b2bLevitatedSphereJumpUrlOpenType;
    }

    public void setB2bLevitatedSphereShowOn(int b2bLevitatedSphereShowOn) {
        this.b2bLevitatedSphereShowOn = b2bLevitatedSphereShowOn;
    }

}
