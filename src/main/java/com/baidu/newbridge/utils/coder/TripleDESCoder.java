package com.baidu.newbridge.utils.coder;

/**
 * @Description: 3DES加密
 */

public class TripleDESCoder {
}
