/*
 * Request parameter whose only field is a size value held as a string.
 */
package com.baidu.newbridge.home.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Describe: 自运营参数
 */

public class OperationListParam implements KeepAttr{
    public String size;
}
