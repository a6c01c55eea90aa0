/*
 * Bean for the splash screen settings that AppScreenConfigModel parses out of its JSON setting
 * string. It holds the on switch and display type, limits by days, per-day and total counts plus
 * an end time, the jump URL with its open type and login need, the Android version and media URL,
 * a countdown length and a legacy login value. Accessors are plain, with no checks or derived
 * values.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 开屏广告配置信息
 */

public class ScreenConfig implements KeepAttr {

    /**
     * Each int and long field is 0 when never set; for example an unset b2bScreenShowTimes reads
     * as 0, and nothing in this class turns 0 into any other meaning.
     */
    private int b2bScreenShowOn;        // 开屏展示总开关
    private int b2bScreenShowType;      // 开屏展示形式
    private int b2bScreenShowDays;      // 开屏活动展示天数
    private int b2bScreenShowTimesInDays;   // 每天展示次数
    private long b2bScreenShowTimes;        // 总展示次数
    private String b2bJumpUrl;          // 开屏跳转URL
    private int b2bJumpUrlOpenType;     // 跳转链接的页面弹出类型。
    private long b2bScreenShowVersionNo;    //    开屏版本号
    // 开屏展示结束时间
    private long b2bScreenShowEndTime;

    /**
     * Android version is a raw string, so any comparison with the running app's version is up to
     * the caller.
     */
    private String b2bScreenShowAndriodVersion;// 展示的安卓客户端版本号。

    private String b2bAndroidScreenShowUrl;//图片的地址。

    /**
     * An int length that this class neither bounds nor defaults, so a missing value reads as 0.
     */
    private int b2bScreenShowCountDown;//图片或视频的时长。

    /**
     * Login need is an int, not a boolean, and reads as 0 when unset.
     */
    private int needLoignForJumpUrl;        // 跳转链接是否需要登录

    private int androidUCLoginLagacy;        // 安卓旧版UC登录配置

    public int getAndroidUCLoginLagacy() {
        return androidUCLoginLagacy;
    }

    public String getB2bAndroidScreenShowUrl() {
        return b2bAndroidScreenShowUrl;
    }

    public String getB2bJumpUrl() {
        return b2bJumpUrl;
    }

    public int getB2bJumpUrlOpenType() {
        return b2bJumpUrlOpenType;
    }

    public String getB2bScreenShowAndriodVersion() {
        return b2bScreenShowAndriodVersion;
    }

    public int getB2bScreenShowCountDown() {
        return b2bScreenShowCountDown;
    }

    public int getB2bScreenShowDays() {
        return b2bScreenShowDays;
    }

    public long getB2bScreenShowTimes() {
        return b2bScreenShowTimes;
    }

    public int getB2bScreenShowTimesInDays() {
        return b2bScreenShowTimesInDays;
    }

    public int getB2bScreenShowType() {
        return b2bScreenShowType;
    }

    public void setAndroidUCLoginLagacy(int androidUCLoginLagacy) {
        this.androidUCLoginLagacy = androidUCLoginLagacy;
    }

    public long getB2bScreenShowVersionNo() {
        return b2bScreenShowVersionNo;
    }

    public void setB2bAndroidScreenShowUrl(String b2bAndroidScreenShowUrl) {
        this.b2bAndroidScreenShowUrl = b2bAndroidScreenShowUrl;
    }

    public void setB2bJumpUrl(String b2bJumpUrl) {
        this.b2bJumpUrl = b2bJumpUrl;
    }

    public void setB2bJumpUrlOpenType(int b2bJumpUrlOpenType) {
        this.b2bJumpUrlOpenType = b2bJumpUrlOpenType;
    }

    public void setB2bScreenShowAndriodVersion(String b2bScreenShowAndriodVersion) {
        this.b2bScreenShowAndriodVersion = b2bScreenShowAndriodVersion;
    }

    public void setB2bScreenShowCountDown(int b2bScreenShowCountDown) {
        this.b2bScreenShowCountDown = b2bScreenShowCountDown;
    }

    public void setB2bScreenShowDays(int b2bScreenShowDays) {
        this.b2bScreenShowDays = b2bScreenShowDays;
    }

    public void setB2bScreenShowTimes(long b2bScreenShowTimes) {
        this.b2bScreenShowTimes = b2bScreenShowTimes;
    }

    public void setB2bScreenShowTimesInDays(int b2bScreenShowTimesInDays) {
        this.b2bScreenShowTimesInDays = b2bScreenShowTimesInDays;
    }

    public void setB2bScreenShowType(int b2bScreenShowType) {
        this.b2bScreenShowType = b2bScreenShowType;

    }

    public void setB2bScreenShowVersionNo(long b2bScreenShowVersionNo) {
        this.b2bScreenShowVersionNo = b2bScreenShowVersionNo;
    }


    public int getB2bScreenShowOn() {
        return b2bScreenShowOn;
    }

    public void setB2bScreenShowOn(int b2bScreenShowOn) {
        this.b2bScreenShowOn = b2bScreenShowOn;
    }

    public long getB2bScreenShowEndTime() {
        return b2bScreenShowEndTime;
    }

    public void setB2bScreenShowEndTime(long b2bScreenShowEndTime) {
        this.b2bScreenShowEndTime = b2bScreenShowEndTime;
    }

    public int getNeedLoignForJumpUrl() {
        return needLoignForJumpUrl;
    }

    public void setNeedLoignForJumpUrl(int needLoignForJumpUrl) {
        this.needLoignForJumpUrl = needLoignForJumpUrl;
    }


}
