/*
 * Extends Coder with a single public static, non-final key string.
 */
package com.baidu.newbridge.utils.coder;

import com.baidu.crm.utils.coder.Coder;

/**
 * @Description: DES加解密
 */

public class DESCoder extends Coder {
    public static String key = "YOUR_DES_KEY";
}
