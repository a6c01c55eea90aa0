package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 描述：子账户列表
 */
public class SubAccountListParam implements KeepAttr{
}
