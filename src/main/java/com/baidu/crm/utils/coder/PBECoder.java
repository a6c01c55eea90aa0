package com.baidu.crm.utils.coder;

/**
 *
 * PBE安全编码组件
 *
 */

public abstract class PBECoder extends Coder {
}
