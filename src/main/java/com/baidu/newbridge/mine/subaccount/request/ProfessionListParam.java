package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 描述：职务列表参数
 */
public class ProfessionListParam implements KeepAttr{
}
