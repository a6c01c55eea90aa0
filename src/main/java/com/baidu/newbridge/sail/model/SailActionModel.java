package com.baidu.newbridge.sail.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * What a task or banner does when tapped: type "toast", "dialog" or "path", and the text or path
 * that goes with it.
 */
public class SailActionModel implements KeepAttr {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
