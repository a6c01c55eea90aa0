// Stand-in for com.baidu.searchbox.pms.utils.DebugUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.pms.utils;

import com.baidu.searchbox.pms.bean.PackageInfo;

public class DebugUtils {

    public static void log(String message, PackageInfo packageInfo) {
    }

    public static void logException(Exception e) {
    }
}
