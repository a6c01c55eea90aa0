package com.baidu.newbridge.home.call.track;

/**
 * 打开通话详情
 */
public class STCallDetail {
}
