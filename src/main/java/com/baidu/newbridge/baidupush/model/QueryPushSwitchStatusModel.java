/*
 * Holds one push switch entry as a msgType, a name and a start value, each with a getter and
 * setter. It has the same fields as ChangePushSwitchStatusParam.PushSettingVo.
 */
package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.utils.KeepAttr;

public class QueryPushSwitchStatusModel implements KeepAttr {

    private int msgType;

    private String name;

    private int start;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
