/*
 * Holds only a ProgressListener interface, which declares no methods.
 */
package com.baidu.commonkit.util;

public class IoUtils {
    
    public static interface ProgressListener {
        
    }

}
