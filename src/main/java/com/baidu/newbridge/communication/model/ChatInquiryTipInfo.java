/*
 * Holds the text, type, show type and extra data of a system tip, plus a click flag that lives
 * only in memory.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatInquiryTipInfo implements KeepAttr {

    /**
     * sysTipsExtData
     */
    private String sysTipsExtData;
    /**
     * sysTipsShowType
     */
    private int sysTipsShowType;
    /**
     * sysTipsText
     */
    private String sysTipsText;
    /**
     * sysTipsType
     */
    private int sysTipsType;
    /**
     * isClick
     */
    private transient boolean isClick;

    /**
     * The extra data is kept as a raw String, with no parsing here.
     */
    public String getSysTipsExtData() {
        return sysTipsExtData;
    }

    /**
     * Show type and tip type are raw ints with no named constants here, and both are 0 when unset.
     */
    public int getSysTipsShowType() {
        return sysTipsShowType;
    }

    public String getSysTipsText() {
        return sysTipsText;
    }

    public int getSysTipsType() {
        return sysTipsType;
    }

    /**
     * isClick is transient, so Gson neither reads nor writes it, and a freshly parsed tip reports
     * false until setClick is called.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setSysTipsExtData(String sysTipsExtData) {
        this.sysTipsExtData = sysTipsExtData;
    }

    public void setSysTipsShowType(int sysTipsShowType) {
        this.sysTipsShowType = sysTipsShowType;
    }

    public void setSysTipsText(String sysTipsText) {
        this.sysTipsText = sysTipsText;
    }

    public void setSysTipsType(int sysTipsType) {
        this.sysTipsType = sysTipsType;
    }
}
