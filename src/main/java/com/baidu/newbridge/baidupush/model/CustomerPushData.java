/*
 * Holds a customer push payload: a target id, a title, a login flag, and a jump module, resource
 * and type. Each field is read and written through plain accessors. The class is Serializable and
 * implements KeepAttr, and needLogin is the only field with a preset value.
 */
package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class CustomerPushData implements KeepAttr, Serializable {
    /**
     * 跳转目的ID
     */
    private String dispId;

    /**
     * 标题
     */
    private String title;

    /**
     * Returns 1 until setNeedLogin changes it, because the field declared below starts at 1. The
     * getter sitting above that declaration does not change this.
     */
    public int getNeedLogin() {
        return needLogin;
    }

    /**
     * 是否需要登录才能跳转
     */
    private int needLogin = 1;

    /**
     * 跳转的目标模块名
     */
    private String jumpModuleName;

    /**
     * 跳转的目标资源
     */
    private String jumpResource;

    /**
     * 跳转类型
     */
    private int jumpType;

    public String getDispId() {
        return dispId;
    }

    public String getJumpModuleName() {
        return jumpModuleName;
    }

    public String getJumpResource() {
        return jumpResource;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    public void setDispId(String dispId) {
        this.dispId = dispId;
    }
    public void setJumpModuleName(String jumpModuleName) {
        this.jumpModuleName = jumpModuleName;
    }
    public void setJumpResource(String jumpResource) {
        this.jumpResource = jumpResource;
    }
    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
