package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * The content JSON of a system notice (store notice or rule violation): its text and an optional
 * button with the page it opens.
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
