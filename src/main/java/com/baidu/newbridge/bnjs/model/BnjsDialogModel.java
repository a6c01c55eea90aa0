/*
 * Bean carrying the text and options for a generic dialog: title, message, confirm button label
 * and whether a cancel button is shown. Each field has a plain getter and setter.
 */
package com.baidu.newbridge.bnjs.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 通用弹窗
 */
public class BnjsDialogModel implements KeepAttr {

    //标题
    private String title;
    //消息
    private String msg;
    //确认按钮的label
    private String confirmTitle;
    // 是否有取消按钮
    private boolean hasCancel;


    public String getConfirmTitle() {
        return confirmTitle;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Boolean getter for hasCancel, named with the is prefix placed before the field name.
     */
    public boolean isHasCancel() {
        return hasCancel;
    }

    public void setConfirmTitle(String confirmTitle) {
        this.confirmTitle = confirmTitle;
    }

    public void setHasCancel(boolean hasCancel) {
        this.hasCancel = hasCancel;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
