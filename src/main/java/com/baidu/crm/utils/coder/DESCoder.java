package com.baidu.crm.utils.coder;

/**
 * 
 * DES安全编码组件
 * 
 */

public class DESCoder extends Coder {
}
