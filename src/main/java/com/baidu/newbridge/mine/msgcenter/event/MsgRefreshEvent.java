package com.baidu.newbridge.mine.msgcenter.event;

/**
 * 渲染消息列表事件
 *
 */
public class MsgRefreshEvent {
}
