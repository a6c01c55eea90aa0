/*
 * Carries the msgId and dispId pair that identifies one message to act on.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MessageDeleteParam implements KeepAttr {
    public String msgId;
    public String dispId;
}
