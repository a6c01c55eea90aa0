/*
 * Reports the end of a capture, either as a result to send back or as the finished long screenshot
 * bitmap.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.result.SwanApiResult;

/**
 * 小程序包截图回调
 */
public interface OnSwanAppLongScreenShotCallback {

    void onFailure(@NonNull SwanApiResult result);

    void onSuccess(@NonNull Bitmap bitmap);
}
