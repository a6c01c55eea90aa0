package com.baidu.newbridge.mine.event;

/**
 * 消息中心数量
 */
public class MsgCenterCountEvent {

}
