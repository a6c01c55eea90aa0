package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 会话模块 埋点
 */

public class STChatPage {
}
