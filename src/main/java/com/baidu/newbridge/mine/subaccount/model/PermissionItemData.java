/*
 * Describes one function entry as three strings (cnName, descn, enName), an int funcId and a
 * boolean isShow. Each is kept in a private field and has a plain getter and setter.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.newbridge.utils.KeepAttr;

public class PermissionItemData implements KeepAttr {

    private String cnName;
    private String descn;
    private String enName;
    /**
     * Until the setters run, funcId is 0 and isShow is false.
     */
    private int funcId;
    private boolean isShow;

    public String getCnName() {
        return cnName;
    }

    public String getDescn() {
        return descn;
    }

    public String getEnName() {
        return enName;
    }

    public int getFuncId() {
        return funcId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setDescn(String descn) {
        this.descn = descn;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }
}
