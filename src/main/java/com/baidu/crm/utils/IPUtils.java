package com.baidu.crm.utils;

/**
 * Declares no members; it holds no state or behaviour.
 */
public class IPUtils {
}
