package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Whether the buyer of the chat is already a customer.
 */
public class IsAddCustModel implements KeepAttr {
    public boolean isAdd;
}
