/*
 * Holds the same msgId and dispId pair as the delete and detail params, in its own type.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MessageMarkParam implements KeepAttr {
    public String msgId;
    public String dispId;
}
