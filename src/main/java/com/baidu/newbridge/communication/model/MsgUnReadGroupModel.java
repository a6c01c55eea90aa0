package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Unread count of one message group (system notice type).
 */
public class MsgUnReadGroupModel implements KeepAttr {
}
