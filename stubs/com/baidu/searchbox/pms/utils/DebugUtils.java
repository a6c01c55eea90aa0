// Stand-in for com.baidu.searchbox.pms.utils.DebugUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.pms.utils;

import com.baidu.searchbox.pms.bean.PackageInfo;

public class DebugUtils {

    public static void log(String p0, PackageInfo p1) {
    }

    public static void logException(Exception p0) {
    }
}
