/*
 * Exposes a native patch routine and loads the scheme-patch library when the class initializes.
 */
package com.baidu.schema;

public class SchemePatch {

    static {
        System.loadLibrary("scheme-patch");
    }

    public static native int patch(String oldApkPath, String newApkPath, String patch);
}
