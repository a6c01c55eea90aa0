// Stand-in for com.baidu.swan.apps.permission.RequestPermissionListener (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.permission;

public class RequestPermissionListener {
    public void onGranted(String s) {
    }

}
