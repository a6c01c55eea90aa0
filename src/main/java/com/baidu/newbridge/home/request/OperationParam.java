package com.baidu.newbridge.home.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Describe: 运营助手卡片参数. size is how many to-do items the home card lists (the full list,
 * OperationListParam, sends "0" for all of them).
 */
public class OperationParam implements KeepAttr {
    public String size;
}
