/*
 * Delivers one yes-or-no answer on whether something is allowed.
 */
package com.baidu.newbridge.mine.subaccount.per;

public interface PermissionCallBack {

    void onPermissionResult(boolean isAllow);
}
