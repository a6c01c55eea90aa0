/*
 * Carries an integer mode, a string object and a nested UploadBigStsModel through plain getters
 * and setters. Nothing is checked, so sts stays null and mode stays 0 until set.
 */
package com.baidu.newbridge.material.model;

import com.baidu.newbridge.utils.KeepAttr;

public class UploadBigModel implements KeepAttr {

    private int mode;

    private String object;
    private UploadBigStsModel sts;

    public int getMode() {
        return mode;
    }

    public String getObject() {
        return object;
    }

    public UploadBigStsModel getSts() {
        return sts;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setSts(UploadBigStsModel sts) {
        this.sts = sts;
    }
}
