package com.baidu.newbridge.baidupush.request.param;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 获取推送开关状态
 */
public class QueryPushSwitchStatusParam implements KeepAttr {

}
