package com.baidu.crm.utils.coder;

/**
 * <p>
 * 3DES安全编码组件
 * </p>
 */

public class TripleDESCoder {
}
