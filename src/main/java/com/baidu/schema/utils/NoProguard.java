package com.baidu.schema.utils;

/**
 * <pre>
 *     desc   : 标记不需要混淆
 * </pre>
 */
public interface NoProguard {
}
