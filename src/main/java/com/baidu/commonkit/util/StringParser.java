/*
 * Declares only a private TAG constant and no methods.
 */
package com.baidu.commonkit.util;

public class StringParser {
    
    private static final String TAG = "StringParser";
    
}
