package com.baidu.newbridge.utils.device;

/**
 * IP地址相关
 *
 */
public class IPUtils {
}
