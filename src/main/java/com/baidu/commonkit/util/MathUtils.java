/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.commonkit.util;

public class MathUtils {
    
}
