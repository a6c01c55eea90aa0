package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * The content of a system notice: its text and an optional button that opens a page.
 */
public class SystemNoticeMsgContentModel implements KeepAttr {

    private String content;
    private String buttonName;
    private OpenPathModel jump;

    public String getContent() {
        return content;
    }

    public String getButtonName() {
        return buttonName;
    }

    public OpenPathModel getJump() {
        return jump;
    }
}
