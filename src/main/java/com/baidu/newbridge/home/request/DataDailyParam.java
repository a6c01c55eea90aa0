package com.baidu.newbridge.home.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * <pre>
 * desc : 数据日报参数
 * </pre>
 */
public class DataDailyParam implements KeepAttr {
}
