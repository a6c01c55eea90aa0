package com.baidu.crm.utils.coder;

/**
 *
 * RSA安全编码组件
 *
 */

public abstract class RSACoder extends Coder {
}
