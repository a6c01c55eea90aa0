/*
 * Callback pair for the outcome of a permission request, with one method for each result.
 */
package com.baidu.crm.utils.permission;

import java.util.List;

public interface PermissionListener {
    //用户授权成功执行
    void onGranted(boolean fromSystemDialog);

    //用户拒绝授权
    void onDenied(final List<String> grantedPermissions);

}
