/*
 * Callback interface that hands its implementer one boolean flag reporting success.
 */
package com.baidu.newbridge.home.call.dialog;

public interface OnCallAddBlackListener {
    void onResult(boolean isSuccess);
}
