// Stand-in for com.baidu.swan.apps.permission.RequestPermissionHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.permission;

import android.content.Context;

public class RequestPermissionHelper {

    public static void requestPermissions(String p0, String[] p1, int p2, Context p3, RequestPermissionListener p4) {
    }
}
