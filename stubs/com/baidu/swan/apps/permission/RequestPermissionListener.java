// Stand-in for com.baidu.swan.apps.permission.RequestPermissionListener (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.permission;

/** Hears whether a runtime permission was granted. */
public abstract class RequestPermissionListener {
    public abstract void onGranted(String message);

    public abstract void onDenied(int code, String message);
}
