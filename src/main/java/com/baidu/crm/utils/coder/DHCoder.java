package com.baidu.crm.utils.coder;

/**
 *
 * DH安全编码组件
 *
 */

public abstract class DHCoder extends Coder {
}
