// Stand-in for com.baidu.swan.apps.permission.RequestPermissionHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.permission;

import android.content.Context;

public class RequestPermissionHelper {

    public static void requestPermissions(String permission, String[] permissions, int requestCode, Context context, RequestPermissionListener listener) {
    }
}
