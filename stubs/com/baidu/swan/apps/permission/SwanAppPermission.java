// Stand-in for com.baidu.swan.apps.permission.SwanAppPermission (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.permission;

public class SwanAppPermission {
    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
