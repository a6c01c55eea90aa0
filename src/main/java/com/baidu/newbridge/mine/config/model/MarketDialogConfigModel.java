/*
 * Bean for the app popup campaign config, the type AppConfigModel parses its JSON config string
 * into. It holds the on switch, how many days and how many times per day to show, the jump URL and
 * its open type, per-platform version strings, the image URL and size, and a nested
 * B2bLevitatedSphere.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * app弹窗配置信息
 */

public class MarketDialogConfigModel implements KeepAttr {


    /**
     * Every int field starts at 0 and stays 0 unless set, so an unset switch, day count or image
     * size cannot be told apart from an explicit 0.
     */
    private int b2bPopupShowOn;//弹窗活动总开关。
    private int b2bPopupShowDays;// 展示天数。
    private int b2bPopupShowTimesInDays;// 每天展示次数。
    private String b2bPopupShowJumpUrl;//弹窗的跳转链接。
    private int b2bPopupShowJumpUrlOpenType;//跳转链接的页面弹出类型。
    /**
     * Version values are kept as raw strings and never parsed here; any comparison with the
     * running client's version is left to the caller.
     */
    private String b2bPopupShowAndriodVersion;//展示的安卓客户端版本号。
    /**
     * Image size is two ints beside the URL; since both are 0 by default, a caller that works out
     * an aspect ratio must guard against dividing by zero.
     */
    private int b2bPopupShowImgHeight;//图片的高度。
    private int b2bPopupShowImgWidth;//图片的宽度。
    private String b2bPopupShowImgUrl;//图片的地址。
    private String b2bPopupShowIosVersion;//ios支持的版本

    /**
     * Nested object stays null unless set, so callers must check it before reading any sphere
     * field.
     */
    private B2bLevitatedSphere sphere;


    public int getB2bPopupShowImgHeight() {
        return b2bPopupShowImgHeight;
    }

    public void setB2bPopupShowImgHeight(int b2bPopupShowImgHeight) {
        this.b2bPopupShowImgHeight = b2bPopupShowImgHeight;
    }

    public int getB2bPopupShowImgWidth() {
        return b2bPopupShowImgWidth;
    }

    public void setB2bPopupShowImgWidth(int b2bPopupShowImgWidth) {
        this.b2bPopupShowImgWidth = b2bPopupShowImgWidth;
    }

    public int getB2bPopupShowOn() {
        return b2bPopupShowOn;
    }

    public void setB2bPopupShowOn(int b2bPopupShowOn) {
        this.b2bPopupShowOn = b2bPopupShowOn;
    }

    public int getB2bPopupShowDays() {
        return b2bPopupShowDays;
    }

    public void setB2bPopupShowDays(int b2bPopupShowDays) {
        this.b2bPopupShowDays = b2bPopupShowDays;
    }

    public int getB2bPopupShowTimesInDays() {
        return b2bPopupShowTimesInDays;
    }

    public void setB2bPopupShowTimesInDays(int b2bPopupShowTimesInDays) {
        this.b2bPopupShowTimesInDays = b2bPopupShowTimesInDays;
    }

    public String getB2bPopupShowJumpUrl() {
        return b2bPopupShowJumpUrl;
    }

    public void setB2bPopupShowJumpUrl(String b2bPopupShowJumpUrl) {
        this.b2bPopupShowJumpUrl = b2bPopupShowJumpUrl;
    }

    public int getB2bPopupShowJumpUrlOpenType() {
        return b2bPopupShowJumpUrlOpenType;
    }

    public void setB2bPopupShowJumpUrlOpenType(int b2bPopupShowJumpUrlOpenType) {
        this.b2bPopupShowJumpUrlOpenType = b2bPopupShowJumpUrlOpenType;
    }

    public String getB2bPopupShowAndriodVersion() {
        return b2bPopupShowAndriodVersion;
    }

    public void setB2bPopupShowAndriodVersion(String b2bPopupShowAndriodVersion) {
        this.b2bPopupShowAndriodVersion = b2bPopupShowAndriodVersion;
    }

    public String getB2bPopupShowImgUrl() {
        return b2bPopupShowImgUrl;
    }

    public void setB2bPopupShowImgUrl(String b2bPopupShowImgUrl) {
        this.b2bPopupShowImgUrl = b2bPopupShowImgUrl;
    }

    public String getB2bPopupShowIosVersion() {
        return b2bPopupShowIosVersion;
    }

    public void setB2bPopupShowIosVersion(String b2bPopupShowIosVersion) {
        this.b2bPopupShowIosVersion = b2bPopupShowIosVersion;
    }

    public B2bLevitatedSphere getSphere() {
        return sphere;
    }

    public void setSphere(B2bLevitatedSphere sphere) {
        this.sphere = sphere;
    }
}
