/*
 * Holds one entry of SailModel's rights list: icon, mark, title, subtitle and an action. Every
 * field has only a plain getter and setter and no default, so each reads null until set.
 */
package com.baidu.newbridge.sail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class SailRightModel implements KeepAttr {
    private String icon;
    private String mark;
    private String title;
    private String subTitle;
    /**
     * Holds a SailActionModel directly, while tasks reach theirs through SailTaskJumpModel.app.
     */
    private SailActionModel action;

    public SailActionModel getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public String getMark() {
        return mark;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(SailActionModel action) {
        this.action = action;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
