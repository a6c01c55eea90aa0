/*
 * No-argument callback that the material operations invoke after an operation succeeds.
 */
package com.baidu.newbridge.material.utils;

public interface OnOperateListener {
    void onSuccess();
}
