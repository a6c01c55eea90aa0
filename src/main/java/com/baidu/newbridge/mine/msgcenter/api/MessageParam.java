/*
 * Holds message types as a single string, unlike ReadAllMsgParam's list.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import com.baidu.newbridge.utils.KeepAttr;

public class MessageParam implements KeepAttr {
    public String msgTypeList;
}
