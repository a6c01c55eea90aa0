/*
 * Declares only a private TAG constant and no methods.
 */
package com.baidu.commonkit.util;

public class PhoneUtils {
    
    private static final String TAG = "PhoneUtils";
    
}
