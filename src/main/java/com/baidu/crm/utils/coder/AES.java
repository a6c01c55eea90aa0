package com.baidu.crm.utils.coder;

/**
 * <p>
 * AES加密解密组件
 * </p>
 */
public class AES {
}
