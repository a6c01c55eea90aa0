/*
 * Callback pair through which BitmapUtils reports each save request as either success or failure.
 */
package com.baidu.crm.utils;

public interface OnSaveBitmapListener {

    void onSuccess();

    void onFailure();
}
