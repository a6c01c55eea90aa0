package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Unread chat messages of the account.
 */
public class ChatUnReadCountModel implements KeepAttr {
}
