package com.baidu.crm.utils.coder;

/**
 *
 * DSA安全编码组件
 *
 */

public abstract class DSACoder extends Coder {
}
