/*
 * Wraps a string-to-string map of request parameters in one public field.
 */
package com.baidu.newbridge.baidupush.request.param;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.Map;

/**
 * 绑定百度云推送和用户
 */
public class BaiduPushParam implements KeepAttr {

    public Map<String, String> param;

}
