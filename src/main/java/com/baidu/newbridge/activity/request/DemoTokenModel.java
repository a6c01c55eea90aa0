package com.baidu.newbridge.activity.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 演示版token接口的返回
 */
public class DemoTokenModel implements KeepAttr {
}
