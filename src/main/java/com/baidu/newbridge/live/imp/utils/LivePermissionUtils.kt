/*
 * Declares an empty class holding one nested marker interface, OnPermissionResult, which has no
 * members.
 */
package com.baidu.newbridge.live.imp.utils

class LivePermissionUtils {
    interface OnPermissionResult
}
