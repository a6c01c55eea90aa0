/*
 * Holds a virtual number entry: an int numType plus numX and numXTag strings. They are set and
 * read only through accessors with no validation, so unset fields read 0 or null.
 */
package com.baidu.newbridge.home.call.model;

import com.baidu.newbridge.utils.KeepAttr;

public class VirtualNumberModel implements KeepAttr {

    private int numType;
    private String numX;
    private String numXTag;

    public int getNumType() {
        return numType;
    }

    public String getNumX() {
        return numX;
    }

    public String getNumXTag() {
        return numXTag;
    }

    public void setNumType(int numType) {
        this.numType = numType;
    }

    public void setNumX(String numX) {
        this.numX = numX;
    }

    public void setNumXTag(String numXTag) {
        this.numXTag = numXTag;
    }
}
