/*
 * Wraps one dispId string behind a getter and setter; it stays null until set.
 */
package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MsgCenterModel implements KeepAttr {
    private String dispId;

    public String getDispId() {
        return dispId;
    }

    public void setDispId(String dispId) {
        this.dispId = dispId;
    }
}
