package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 定制化回复的消息bean
 */
public class ChatDingZhiInfo implements KeepAttr {

}
