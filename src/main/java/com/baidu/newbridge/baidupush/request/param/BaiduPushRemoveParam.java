/*
 * Its only state is one public string-to-string map of request parameters.
 */
package com.baidu.newbridge.baidupush.request.param;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.Map;

/**
 * 解绑百度云推送和用户
 */
public class BaiduPushRemoveParam implements KeepAttr {

    public Map<String, String> param;

}
