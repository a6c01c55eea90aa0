/*
 * Carries msgTypeList as a single string with no default, so it starts null.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

public class MsgUnReadGroupParam implements KeepAttr {
	public String msgTypeList;
}
